/*
 * Supplies image loading and theme colors to an attachments host. Each read of cache builds a new
 * ImageManager with its own request factory, LRU bitmap cache and two request handlers. Each read
 * of localStore returns a new ChatThemeColors.
 */
package unnamed

import android.content.Context

class CacheFactory(private val context: Context) : AttachmentsHostSpec {

    override val cache: ImageManager
        get() {
            // The same request factory goes to both the bitmap factory and the manager builder.
            val requestFactory = ImageRequestFactory()
            val bitmapFactory = BitmapFactoryImpl(
                context,
                requestFactory,
                SharedBitmapLruCache(),
                null
            )
            return ImageManagerFactory.builder(context, bitmapFactory)
                .requestFactory(requestFactory)
                .addRequestHandler(ContentUriRequestHandler(context.applicationContext))
                .addRequestHandler(DefaultRequestHandler())
                .build().get()
        }

    override val localStore: ChatThemeColors
        get() = ChatThemeColors(context)
}

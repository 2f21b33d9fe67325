/*
 * Loads an image from an app-asset URI. The factory returns a fetcher only when isAssetUri()
 * holds, else null. fetch opens the asset as a buffered stream, tags it with the URI's last
 * segment as file name, and guesses the MIME type from the path's extension.
 */
package unnamed

import android.net.Uri
import android.webkit.MimeTypeMap
import okio.buffer
import okio.source

class AssetUriFetcher(
    private val data: Uri,
    private val options: EncodeOptions
) : Fetcher {
    override suspend fun fetch(): BaseArguments {
        // The first segment is dropped, so a path /x/img/logo.png opens the asset img/logo.png.
        val path = data.pathSegments.drop(1).joinToString("/")
        val input = options.context.assets.open(path).source().buffer()
        // The !! throws if the URI has no path segments.
        val source = createImageSource(input, options.context, FileNameHolder(data.lastPathSegment!!))
        val mimeType = MimeTypeMap.getSingleton().mimeTypeFromPath(path)
        return StreamedMediaSource(source, mimeType, DataSource.DISK)
    }

    class AssetUriFetcherFactory : Fetcher.Factory<Uri> {
        override fun create(
            data: Uri,
            options: EncodeOptions,
            imageLoader: AppComponentsFactory
        ): Fetcher? {
            return if (data.isAssetUri()) {
                return AssetUriFetcher(data, options)
            } else {
                null
            }
        }

    }

}

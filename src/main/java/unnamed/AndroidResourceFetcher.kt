/*
 * Loads an image from an android.resource URI whose authority names a package and whose first path
 * segment is a numeric resource id. The Factory creates a fetcher only for that scheme. fetch then
 * picks the package's Resources and guesses a MIME type from the resource's file path. XML
 * resources become drawables, with vectors rasterized to bitmaps. Everything else is streamed as
 * raw bytes with the resource's density attached.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import android.webkit.MimeTypeMap

internal class AndroidResourceFetcher(
    private val uri: Uri,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val authority = uri.authority
            ?.takeUnless { it.isBlank() }
            ?: uri.throwInvalidUri()
        val id = uri.pathSegments
            .firstOrNull()
            ?.toIntOrNull()
            ?: uri.throwInvalidUri()

        val context = options.context
        val resources = if (authority == context.packageName) {
            context.resources
        } else {
            context.packageManager.getResourcesForApplication(authority)
        }
        val typedValue = TypedValue()
        resources.getValue(id, typedValue, true)

        // Keeps the text from the first slash on, so res/drawable/icon.xml becomes
        // /drawable/icon.xml, which is enough for the extension-based MIME lookup.
        val path = typedValue.string.subSequence(
            startIndex = typedValue.string.indexOf('/'),
            endIndex = typedValue.string.length,
        ).toString()
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromUrl(path)

        return if (mimeType == "text/xml") {
            val drawable = when (authority) {
                // Drawables from another package are inflated against that package's own Resources
                // rather than the context's.
                context.packageName -> context.getDrawableCompat(id)
                else -> context.getXmlDrawableCompat(resources, id)
            }
            val isVector = drawable.isVector
            DrawableResult(
                drawable = when {
                    // Vectors are drawn at the requested size, so the result is flagged as
                    // sampled.
                    isVector -> DrawableUtils.convertToBitmap(
                        drawable,
                        options.config,
                        options.size,
                        options.scale,
                        options.allowInexactSize,
                    ).let { BitmapDrawable(context.resources, it) }
                    else -> drawable
                },
                isSampled = isVector,
                dataSource = DataSource.DISK,
            )
        } else {
            val rawValue = TypedValue()
            // rawValue receives the resource's density, which is passed on in the metadata.
            val source = resources.openRawResource(id, rawValue)
                .source()
                .buffer()
            SourceResult(
                source = ImageSource(
                    source,
                    context,
                    ResourceMetadata(
                        packageName = authority,
                        resId = id,
                        density = rawValue.density,
                    ),
                ),
                mimeType = mimeType,
                dataSource = DataSource.DISK,
            )
        }
    }

    private fun Uri.throwInvalidUri(): Nothing {
        error("Invalid android.resource URI: $this")
    }

    class Factory : Fetcher.Factory<Uri> {
        override fun create(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? {
            if (!canHandle(data)) return null
            return AndroidResourceFetcher(data, options)
        }

        private fun canHandle(data: Uri): Boolean {
            return data.scheme == "android.resource"
        }
    }

    companion object {
    }
}

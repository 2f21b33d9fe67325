package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.yandex.messaging.internal.view.custom.ProgressIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Loads one page's image of the image viewer (ImageViewerAdapter) into its view: the placeholder (a
 * thumbnail) while it loads, the progress indicator loading (shown when there is no placeholder),
 * then the image, or the indicator's error state; a load that fails is reported to analytics.
 * (unnamed/ImageLoader.java is another class under this name, the avatars' loader: out of the build.)
 */
class ImageLoader(
    private val imageView: ImageView,
    private val progressIndicator: ProgressIndicator,
    private val imageManager: ImageManager,
    private val analytics: Analytics3,
    private val experimentConfig: ExperimentConfig,
    private val mode: Mode = Mode.ALL,
    private val source: Source = Source.IMAGE_VIEWER,
    private val isZoomable: Boolean = false,
) {
    enum class Mode { ALL }

    enum class Source { IMAGE_VIEWER }

    /** What to load: a messenger file ([isCached], by its id) or an address, at a size. */
    class Request(
        val url: String,
        val width: Int,
        val height: Int,
        val fileId: String?,
        val placeholder: Drawable?,
        val showProgress: Boolean,
        val isCached: Boolean,
    ) {
        object Builder {
            fun cached(url: String, width: Int, height: Int, maxAge: Long, fileId: String?, placeholder: Drawable?, showProgress: Boolean) =
                Request(url, width, height, fileId, placeholder, showProgress, true)

            fun uncached(url: String, width: Int, height: Int, fileId: String?, placeholder: Drawable?, showProgress: Boolean) =
                Request(url, width, height, fileId, placeholder, showProgress, false)
        }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var job: Job? = null

    fun load(request: Request) {
        job?.cancel()
        imageView.setImageDrawable(request.placeholder)
        progressIndicator.showProgress = request.showProgress
        progressIndicator.setLoadingState()
        job = scope.launch {
            val image = imageManager.load(request.url).width(request.width).height(request.height).await()
            if (image != null) {
                imageView.setImageBitmap(image.bitmap)
                progressIndicator.setLoadedState()
            } else {
                progressIndicator.setErrorState()
                analytics.reportError("image viewer: no image ${request.fileId ?: request.url}", IllegalStateException(source.name))
            }
        }
    }
}

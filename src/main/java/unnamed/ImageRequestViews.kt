package unnamed

import android.widget.ImageView
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// An image request put into a view, as the timeline's rows load their pictures: loaded off the
// main thread, set on the view on the main thread; an image that can't be had is told to the
// error observer. cancel() stops a load still running.

private val viewLoads = WeakHashMap<ImageRequest, Job>()
private val viewScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

/** The request's scale mode ([ImageRequest.scaleMode]), as Java callers name it here. */
fun ImageRequest.scaleMode(mode: ScaleMode): ImageRequest = this.scaleMode(mode)

fun ImageRequest.into(view: ImageView, errorObserver: BaseErrorObserver?) {
    cancel()
    val request = this
    viewLoads[request] = viewScope.launch {
        val image = request.await()
        if (image != null) {
            view.setImageBitmap(image.bitmap)
        } else {
            errorObserver?.onError(ApiError.Unknown)
        }
        viewLoads.remove(request)
    }
}

fun ImageRequest.cancel() {
    viewLoads.remove(this)?.cancel()
}

/** Loads the image and tells [listener] the bitmap, or that it can't be had, on the main thread. */
fun ImageRequest.setListener(listener: ImageRequestListener) {
    cancel()
    val request = this
    viewLoads[request] = viewScope.launch {
        val image = request.await()
        viewLoads.remove(request)
        if (image != null) listener.onLoadSuccess(image) else listener.onLoadFailed()
    }
}

/** Loads the image and hands [callback] the bitmap, or the error, on the main thread. */
fun ImageRequest.into(callback: BitmapCallback) {
    cancel()
    val request = this
    viewLoads[request] = viewScope.launch {
        val image = request.await()
        viewLoads.remove(request)
        if (image != null) callback.onSuccess(image) else callback.onError(ApiError.Unknown)
    }
}

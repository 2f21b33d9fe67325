/*
 * Bridges callback-based ImageRequest loading into coroutines and puts the results into ImageView
 * targets. loadInto suspends on an ImageCallback and routes the outcome to the success or error
 * callback. loadIntoAnimated first resolves a local Uri through loadUriSuspend on the IO
 * dispatcher. It then builds a drawable on that dispatcher: a PrecachingDrawable below API P, or
 * an ImageDecoder drawable from decodeLocalDrawable otherwise. Finally it sets the drawable on the
 * target from the main scope. suspendLoadFile reuses loadUriSuspend to return an existing File or
 * null.
 */
package unnamed

import android.annotation.TargetApi
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.coroutines.resume
import kotlin.math.min
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Returns null without calling onBadGifAction for a null Uri, a null path or a missing file; past
 * that point, every failure calls onBadGifAction and yields null.
 */
private fun decodeLocalDrawable(
    uri: Uri?,
    onBadGifAction: () -> Unit,
): Drawable? {
    uri ?: return null
    val path = uri.path ?: return null
    val file = File(path)
    if (!file.exists()) {
        return null
    }
    try {
        val bytes = file.readBytes()
        val meta = GifHeaderParser().parseHeader(ByteBuffer.wrap(bytes))
        // Rejects headers declaring more than 16,777,216 pixels: 4096×4096 passes and 4097×4096
        // fails; toLong keeps the product from overflowing Int.
        if (meta.width.toLong() * meta.height > 16_777_216) {
            onBadGifAction()
            return null
        }
        // Each dimension is capped on its own, so a 5000×3000 image is decoded at 4096×3000.
        return ImageDecoder.decodeDrawable(ImageDecoder.createSource(file)) { decoder, info, _ ->
            // No more than 4k
            decoder.setTargetSize(
                min(info.size.width, 4096),
                min(info.size.height, 4096),
            )
            // Returning true makes ImageDecoder return the partially decoded image instead of
            // throwing, while the listener still reports it as bad.
            decoder.setOnPartialImageListener {
                onBadGifAction()
                true
            }
        }
    } catch (e: ImageDecoder.DecodeException) {
        onBadGifAction()
        return null
    } catch (e: IOException) {
        onBadGifAction()
        return null
    } catch (e: OutOfMemoryError) {
        onBadGifAction()
        return null
    } catch (e: IllegalStateException) {
        onBadGifAction()
        return null
    } catch (e: Throwable) {
        onBadGifAction()
        // Only throwables outside the four types above reach the error reporter, and only when it
        // is not muted.
        if (!ErrorReporter.isMuted()) {
            ErrorReporter.report("Undefined exception ${e.message}", e)
        }
        return null
    }
}

// Loads the image into [target] and reports the outcome through the callbacks
fun ImageRequest.loadInto(
    target: ImageView,
    scope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate),
    onErrorAction: (error: ApiError) -> Unit = {},
    onNoCacheAction: () -> Unit = {},
    onSuccessAction: (uri: Uri?) -> Unit = {},
) = scope.launch {
    // The isActive checks drop callbacks that arrive after cancellation or after the continuation
    // has already resumed.
    val imageResult = suspendCancellableCoroutine<LoadResult<CachedBitmap, ApiError>> { continuation ->
        continuation.invokeOnCancellation {
            // Cancelling the launched coroutine also cancels the underlying request.
            this@loadInto.cancel()
        }
        val callback = object : ImageCallback() {
            override fun onError(error: ApiError) {
                if (continuation.isActive) {
                    continuation.resume(LoadResult.Error(error))
                }
            }

            override fun onCached(cachedBitmap: CachedBitmap) {
                if (continuation.isActive) {
                    val success = LoadResult.Success(cachedBitmap)
                    continuation.resume(success)
                }
            }
        }
        // A null job only triggers onNoCacheAction; the coroutine keeps waiting for a callback.
        val job = this@loadInto.load(target, callback)
        if (job == null) {
            onNoCacheAction()
        }
    }

    when (imageResult) {
        is LoadResult.Success -> {
            onSuccessAction(imageResult.value.uri)
        }
        is LoadResult.Error -> {
            onErrorAction(imageResult.error)
        }
    }
}

// Loads an animated GIF into [target]
fun ImageRequest.loadIntoAnimated(
    target: ImageView,
    timeout: Long,
    maxSize: Int,
    cancelJob: Job?,
    mainScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    onErrorAction: (error: ApiError) -> Unit = {},
    onNoCacheAction: () -> Unit = {},
    onBadGifAction: () -> Unit = {},
    onSuccessAction: (uri: Uri?) -> Unit = {},
) = mainScope.launch {
    // onNoCacheAction is passed as loadUriSuspend's onBadGifAction, so it fires whenever the Uri's
    // file is not already on disk.
    val result = withContext(ioDispatcher) { loadUriSuspend(this@loadIntoAnimated, onNoCacheAction) }
    // The request is cancelled once the Uri step finishes, whether it succeeded or failed.
    this@loadIntoAnimated.cancel()
    val uri = when (result) {
        is LoadResult.Success -> result.value
        is LoadResult.Error -> {
            onErrorAction(result.error)
            return@launch
        }
    }

    val ui = withContext(ioDispatcher) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Below API P, reading waits until cancelJob has completed.
            cancelJob?.join()
            val context = target.context.applicationContext
            val wrapper = PrecachingGifWrapper
                .readFromUriAsync(
                    context = context,
                    uri = uri,
                    scope = CoroutineScope(Dispatchers.Default),
                    timeoutMs = timeout,
                )
                .await()
                ?.takeIf { it.isValid() }

            if (wrapper == null) {
                return@withContext null
            }
            // An oversized wrapper is reported as a bad GIF and also ends in ApiError.Unknown
            // below.
            if (wrapper.size > maxSize) {
                onBadGifAction()
                return@withContext null
            }
            PrecachingDrawable(
                context = target.context,
                wrapper = wrapper,
                placeholder = target.drawable,
                view = target,
            )
        } else {
            decodeLocalDrawable(uri, onBadGifAction)
        }
    }
    if (ui != null) {
        target.setImageDrawable(ui)
        onSuccessAction(uri)
    } else {
        // Any null drawable, whether invalid, oversized or undecodable, is reported as
        // ApiError.Unknown.
        onErrorAction(ApiError.Unknown)
    }
}

// A suspending method to load the file
suspend fun suspendLoadFile(request: ImageRequest): File? {
    val uri = withContext(Dispatchers.IO) {
        val imageResult = loadUriSuspend(request)
            as? LoadResult.Success
        // Only a Success whose Uri has a non-null path produces a File.
        imageResult?.value?.path?.let { File(it) }
    }
    // Existence is checked again after the IO step, so a file deleted in between yields null.
    return uri?.takeIf { it.exists() }
}

// Returns the Uri at once when its file already exists, otherwise waits for the callback
@TargetApi(Build.VERSION_CODES.P)
private suspend fun loadUriSuspend(
    request: ImageRequest,
    onBadGifAction: () -> Unit = {},
): LoadResult<Uri, ApiError> {
    val deferredLoader = CompletableDeferred<LoadResult<Uri, ApiError>>()
    val uri = request.resolveUri(DeferredUriCallback(deferredLoader))
    val path = uri?.path
    // An already-existing file returns at once without awaiting; otherwise onBadGifAction runs and
    // the call suspends until the deferred handed to DeferredUriCallback completes.
    if (uri != null && path != null && File(path).exists()) {
        return LoadResult.Success(uri)
    } else {
        onBadGifAction()
        return deferredLoader.await()
    }
}

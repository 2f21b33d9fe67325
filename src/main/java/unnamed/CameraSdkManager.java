/*
 * Connects an effect renderer, a camera session and a display surface, and forwards camera,
 * recording and photo events to one registered listener. A TextureView or SurfaceHolder callback
 * (SurfaceListener) supplies the surface. startRenderThread then builds a RenderThread and a
 * MultiSurfaceCameraSession that share the renderer's message sender, and releaseRenderer tears
 * both down and joins the thread. Settings such as camera config, zoom, flash mode, preview size
 * and fps range are kept in fields so they apply when the camera opens later, and are also pushed
 * to the live session when one exists. Photo frames come back through CaptureListener and are sent
 * on to the renderer.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Collections;

public final class CameraSdkManager implements CameraSdkApi {
    /**
     * Static, so it is shared by every instance in the process: once resources are prepared
     * successfully, later constructions skip the copy in loadResources.
     */
    public static boolean resourcesCopied;

    public final Context appContext;
    public final PhotoImageConsumer cameraSource;
    public final StringListCallback effectsDirListener;
    public final NativeRenderer effectPlayer;
    public final EffectsResourceManager resourceManager;

    /**
     * Non-null only between startRenderThread and releaseRenderer; getRenderMessenger reads it,
     * and every render call turns into a no-op while it is null.
     */
    public RenderThread renderThread;

    public Surface surface;
    public SurfaceTexture surfaceTexture;
    /**
     * Default until updatePreviewSize or setCameraConfig replaces it; it is passed to the render
     * thread and camera session when they are built, and to startRecording.
     */
    public Size previewSize = new Size(1920, 1080);
    public int previewPixelFormat = 0;
    public Range<Integer> fpsRange = null;
    /**
     * Created in startRenderThread and cleared in releaseRenderer; setters store their value in a
     * field and also push it to this session only when it is non-null.
     */
    public MultiSurfaceCameraSession cameraApi;
    public CameraHardwareConfig cameraConfig;
    public String effectPath;
    /**
     * Kept within 0..1000 by setZoomLevel and reset to 0 whenever a different camera config is
     * set.
     */
    public int zoomLevel;
    public boolean audioEnabled;
    public PixelFormat videoSource;
    public VideoSourceConfig videoSourceConfig;

    public final SurfaceListener surfaceCallbacks = new SurfaceListener();
    public SurfaceHolder surfaceHolder;
    public final CallbackForwarder recordingCallbacks = new CallbackForwarder();
    /**
     * Wraps recordingCallbacks with the main looper; this proxy, not the forwarder itself, is
     * handed to the render thread and camera session as their event listener.
     */
    public final CameraListener eventDispatcher = new LooperListenerProxy(
            Looper.getMainLooper(),
            recordingCallbacks
    );
    /**
     * Weak reference, so the manager does not hold a TextureView alive; detachSurface reads it to
     * remove the texture listener.
     */
    public WeakReference<TextureView> textureViewRef = new WeakReference<>(null);
    public FlashMode flashMode = FlashMode.OFF;
    public CameraListener2 callback;
    /**
     * Runs the delayed camera-open retries; setCameraConfig removes all of its pending callbacks
     * before opening a new camera.
     */
    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public CameraSdkManager(
            final Context appContext,
            final EffectsResourceManager resourceManager,
            final SessionState sessionState,
            final StringListCallback stringListCallback
    ) {
        this.appContext = appContext;
        // The CaptureListener lets the photo consumer send processed frames to the renderer and
        // saved-photo URIs to the listener.
        this.cameraSource = new PhotoImageConsumer(appContext, new CaptureListener());
        this.effectsDirListener = stringListCallback;
        // Reports the effects storage directory to the listener once, as a one-element list
        // holding its absolute path.
        this.effectsDirListener.onStrings(Collections.singletonList(resourceManager.getStorageEffectsDir().getAbsolutePath()));
        this.effectPlayer = sessionState.getSession();
        this.resourceManager = resourceManager;

        // Throws a RuntimeException if the resources cannot be prepared, so a failed copy aborts
        // construction.
        loadResources(sessionState.isReady());

        var config = effectPlayer.getConfig();

        // The config may be null, in which case the path from getNnResourcesPath is not applied.
        if (config != null) {
            config.apply(appContext, resourceManager.getNnResourcesPath());
        }

        initDefaults();
    }

    public final void initDefaults() {
    }

    /**
     * Every camera's photos go to the single PhotoImageConsumer.
     */
    private ImageListener getCameraSource(final CameraController access) {
        return cameraSource;
    }

    /**
     * Reopens with the zoom level, flash mode and fps range held at retry time, not the values
     * held when the error happened.
     */
    private void retryOpenCamera(
            final Throwable cause,
            final MultiSurfaceCameraSession cameraAPI,
            final CameraHardwareConfig config
    ) {
        Logger3.warn(
                "BanubaCameraSdkManager",
                "Trying again after",
                cause
        );
        cameraAPI.openCamera(config, zoomLevel, flashMode, fpsRange);
    }

    /**
     * Posts the retry to run 3000 ms later on the main handler; a new config arriving first
     * removes it through removeCallbacksAndMessages.
     */
    private void scheduleRetry(
            final MultiSurfaceCameraSession cameraAPI,
            final CameraHardwareConfig config,
            final Throwable cause
    ) {
        mainThreadHandler.postDelayed(
                () -> this.retryOpenCamera(cause, cameraAPI, config),
                3_000L
        );
    }

    public static CameraSdkManager create(
            final Context appContext,
            final EffectsResourceManager resourceManager,
            final SessionState sessionState,
            final StringListCallback stringListCallback
    ) {
        return new CameraSdkManager(appContext, resourceManager, sessionState, stringListCallback);
    }

    /**
     * Returns null whenever no render thread is running; each caller checks for null and skips its
     * render call.
     */
    public final RenderMessageSender getRenderMessenger() {
        if (renderThread != null) {
            return renderThread.get();
        } else {
            Logger3.debug("BanubaCameraSdkManager", "Render thread was null whe render msg sender was requested");
            return null;
        }
    }

    public final void resizeRenderer(
            int width,
            int height
    ) {
        RenderMessageSender messenger = getRenderMessenger();
        if (messenger != null) {
            messenger.resize(width, height);
        }
    }

    public final void startRenderThread() {
        // A Surface from a SurfaceHolder must still be valid, while a SurfaceTexture is used as
        // is; if both are set, the Surface is the one rendered to.
        if ((surface != null && surface.isValid()) || surfaceTexture != null) {
            Logger3.debug("BanubaCameraSdkManager", "onSurfaceCreated");

            Object renderDestination = surface != null ? surface : surfaceTexture;
            Logger3.debug("BanubaCameraSdkManager", "Starting render thread");
            renderThread = new RenderThread(
                    appContext,
                    renderDestination,
                    effectPlayer,
                    eventDispatcher,
                    recordingCallbacks,
                    previewSize
            );

            // The camera session receives the thread's message sender and is attached with
            // setCameraSession before renderHandle.start() runs.
            RenderHandle renderHandle = renderThread.createRenderHandle();
            cameraApi = new MultiSurfaceCameraSession(
                    appContext,
                    eventDispatcher,
                    getRenderMessenger(),
                    effectPlayer,
                    previewSize,
                    previewPixelFormat,
                    access -> getCameraSource(access)
            );
            renderThread.setCameraSession(cameraApi);

            renderHandle.start();
            // The camera opens here only when audioEnabled is set; otherwise it waits for onStart
            // or an explicit openCamera call.
            if (audioEnabled) {
                openCamera();
            }

            // An effect path stored earlier is applied once the thread has started.
            if (effectPath != null) {
                renderHandle.setEffect(effectPath);
            }
        } else {
            Log.w("BanubaCameraSdkManager", "Invalid surface");
        }
    }

    /**
     * Clears both surfaces first, so the next startRenderThread needs a fresh surface callback.
     * Returns early when there is no camera session, leaving any render thread untouched.
     */
    public final void releaseRenderer() {
        surfaceTexture = null;
        surface = null;

        MultiSurfaceCameraSession localRef = cameraApi;
        if (localRef == null) {
            return;
        }

        localRef.stopPreviewAndClose();
        localRef.release();
        cameraApi = null;

        // Rendering is paused, flushed and released in that order before the thread is joined.
        RenderMessageSender messageSender = getRenderMessenger();
        if (messageSender != null) {
            messageSender.pause();
            messageSender.flush();
            messageSender.releaseRendering();
        }

        // The field is cleared before join, so getRenderMessenger returns null for any call made
        // while waiting.
        Thread localRenderThread = renderThread;
        renderThread = null;
        if (localRenderThread == null) {
            Logger3.debug("BanubaCameraSdkManager", "Render thread was already null when surface was destroyed");
            return;
        }

        try {
            Logger3.debug("BanubaCameraSdkManager", "Waiting for render thread to finish");
            localRenderThread.join();
        } catch (InterruptedException ex) {
            // An interrupt while waiting is rethrown unchecked; the field stays null either way.
            throw new RuntimeException("join was interrupted", ex);
        } finally {
            Logger3.debug("BanubaCameraSdkManager", "Cleared render thread");
        }
    }

    /**
     * Both fields are read once into locals; if either is null, the call only logs.
     */
    public void openCamera() {
        var cameraAPI = cameraApi;
        var cameraConfig = this.cameraConfig;
        if (cameraAPI != null && cameraConfig != null) {
            cameraAPI.openCamera(
                    cameraConfig,
                    zoomLevel,
                    flashMode,
                    fpsRange
            );
        } else {
            Logger3.debug("BanubaCameraSdkManager", "Trying to open camera with null cameraAPI or cameraConfig");
        }
    }

    /**
     * At most one successful copy happens per process. A false result sets the flag to false and
     * throws, so the next construction tries again.
     */
    public final void loadResources(boolean reboot) {
        if (resourcesCopied) {
            return;
        }

        resourcesCopied = resourceManager.prepareResources("bnb-resources", reboot);
        if (!resourcesCopied) {
            throw new RuntimeException("Unable to copyFile Banuba SDK resources.");
        }
    }

    /**
     * Shared by setVideoSource, which passes the idle save state, and by
     * setVideoSourceWithOptions, which passes a JPEG save to a URI.
     */
    public final void applyVideoSource(
            PixelFormat format,
            VideoSourceConfig config,
            PhotoImageConsumer.SaveState saveState
    ) {
        this.videoSource = format;
        videoSourceConfig = config;
        MultiSurfaceCameraSession localRef = cameraApi;
        // Format and config are stored in any case for later frames. The save state and the still
        // capture (the photo, to the consumer in that state) apply only with a backend.
        if (localRef != null) {
            cameraSource.setState(saveState);
            localRef.takePhoto();
        }
    }

    /**
     * The Size objects are compared by identity. Example: stored 1920x1080 with format 0; null
     * size and format 0 keeps the size and returns false, while format 35 returns true. A null
     * range still overwrites fpsRange, and a null size is passed on to the session unchanged.
     */
    public boolean updatePreviewSize(Size size, int pixelFormat, Range<Integer> range) {
        boolean hasChanged = (size != null && previewSize != size) || previewPixelFormat != pixelFormat;
        if (size != null) {
            previewSize = size;
        }
        previewPixelFormat = pixelFormat;
        fpsRange = range;

        MultiSurfaceCameraSession localRef = cameraApi;
        if (localRef != null) {
            localRef.updateConfig(size, pixelFormat, range);
        }
        return hasChanged;
    }

    @Override
    public void applyEffect(RectsListener callback) {
        effectPlayer.setCallback(callback);
    }

    @Override
    public void setCameraConfig(CameraHardwareConfig config) {
        // Only a different config object triggers a reopen, and zoom starts again at 0 for the new
        // camera.
        if (cameraConfig != config) {

            cameraConfig = config;
            zoomLevel = 0;
            MultiSurfaceCameraSession session = cameraApi;
            if (session != null) {
                // Drops any retry still pending for the previous config before opening the new
                // one.
                mainThreadHandler.removeCallbacksAndMessages(null);
                session.openCamera(
                        config,
                        zoomLevel,
                        flashMode,
                        fpsRange
                ).onError(throwable -> {
                    // The failure is posted first and scheduleRetry then delays it 3000 ms, so the
                    // reopen runs at least 3 s after the error. Unit is returned to satisfy the
                    // Kotlin function type.
                    mainThreadHandler.post(() -> this.scheduleRetry(session, config, throwable));
                    return kotlin.Unit.INSTANCE;
                });
            }

            CamcorderProfile camcorderProfile = config.getCamcorderProfile();
            // Width and height are swapped, so a 1920x1080 profile gives Size(1080, 1920).
            // The pixel format resets to 0.
            updatePreviewSize(new Size(camcorderProfile.videoFrameHeight, camcorderProfile.videoFrameWidth), 0, fpsRange);
        }

    }

    @Override
    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    /**
     * Without a camera session, the returned future is already completed with false.
     */
    @Override
    public EyeFuture<Boolean> focusAt(
            float x,
            float y,
            int width,
            int height,
            boolean force
    ) {
        MultiSurfaceCameraSession localRef = cameraApi;
        if (localRef != null) {
            return localRef.setFocusPoint(x, y, width, height, force);
        }
        EyeFutureImpl<Boolean> noCamera = new EyeFutureImpl<>();
        noCamera.set(Boolean.FALSE);
        return noCamera;
    }

    @Override
    public void setVideoSourceWithOptions(
            PixelFormat format,
            VideoSourceConfig config,
            Uri uri,
            Rotation2 rotationMode
    ) {
        applyVideoSource(format, config, new PhotoImageConsumer.SaveState.JpegSave(uri, rotationMode));
    }

    @Override
    public void pauseRendering() {
        RenderMessageSender messageSender = getRenderMessenger();
        if (messageSender != null) {
            messageSender.pause();
        }
    }

    @Override
    public void setFlashMode(FlashMode flashMode) {
        this.flashMode = flashMode;
        MultiSurfaceCameraSession localRef = cameraApi;
        if (localRef != null) {
            localRef.setFlashMode(flashMode);
        }
    }

    /**
     * Records at the current previewSize, and does nothing when no render thread is running.
     */
    @Override
    public void startRecording(
            Uri successUri,
            boolean async,
            float rotation,
            Rotation2 rotationMode
    ) {
        RenderMessageSender messageSender = getRenderMessenger();
        if (messageSender != null) {
            messageSender.startRecording(successUri, previewSize, async, rotation, rotationMode);
        }
    }

    public void stopRecording() {
        RenderMessageSender messageSender = getRenderMessenger();
        if (messageSender != null) {
            messageSender.stopRecording();
        }
    }

    @Override
    public void setZoomLevel(int level) {
        // Clamps into 0..1000: 1500 becomes 1000 and -5 becomes 0. The clamped value is stored
        // even with no session, so the next open uses it.
        int v = Math.max(0, Math.min(level, 1000));
        zoomLevel = v;
        MultiSurfaceCameraSession localRef = cameraApi;
        if (localRef != null) {
            localRef.setZoom(v);
        }
    }

    @Override
    public void setVideoSource(PixelFormat format, VideoSourceConfig config) {
        applyVideoSource(format, config, PhotoImageConsumer.SaveState.Idle.INSTANCE);
    }

    @Override
    public void setCallback(CameraListener2 callback) {
        this.callback = callback;
    }

    /**
     * Takes the texture at once if it already exists; otherwise onSurfaceTextureAvailable supplies
     * it. Rendering does not start from this call alone.
     */
    @Override
    public void setTextureView(TextureView textureView) {
        textureViewRef = new WeakReference<>(textureView);
        surfaceTexture = textureView.getSurfaceTexture();
        textureView.setSurfaceTextureListener(surfaceCallbacks);
    }

    /**
     * Removes both listeners, then, if rendering is running, releases it through the same path as
     * a destroyed surface. The event listener is cleared last.
     */
    @Override
    public void detachSurface() {
        TextureView localRef = textureViewRef.get();
        if (localRef != null) {
            localRef.setSurfaceTextureListener(null);
        }
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallbacks);
        }
        if (renderThread != null) {
            surfaceCallbacks.surfaceDestroyed(surfaceHolder);
        }
        surfaceHolder = null;
        callback = null;
    }

    @Override
    public void onStart() {
        openCamera();
        effectPlayer.flush();
    }

    @Override
    public void onStop() {
        MultiSurfaceCameraSession localRef = cameraApi;
        if (localRef != null) {
            // Preview is stopped and the camera closed, but the backend is not released.
            localRef.stopPreviewAndClose();
        }
        effectPlayer.resume();
    }

    /**
     * Reads videoSource and videoSourceConfig at callback time, so each frame uses the most
     * recently applied format.
     */
    public class CaptureListener implements PhotoImageConsumer.Callback {
        @Override
        public void onImageProcessed(ProcessedImage image) {
            RenderMessageSender renderMessageSender = getRenderMessenger();
            if (renderMessageSender != null) {
                renderMessageSender.sendFrame(image, videoSource, videoSourceConfig);
            }
        }

        @Override
        public void onImageSaved(Uri uri) {
            if (callback != null) {
                callback.onProcessCameraPhoto(uri);
            }
        }
    }

    /**
     * Each event goes to callback if one is set and is dropped otherwise; setCallback and
     * detachSurface change that target.
     */
    public class CallbackForwarder implements CameraListener, RecordingListener {

        @Override
        public void onPreviewChanged(boolean success, Size previewSize, Size surfaceSize) {
            if (callback != null) {
                callback.onPreviewChanged(success, previewSize, surfaceSize);
            }
        }

        @Override
        public void onMetrics(int isoSensitivity, int exposureTime, AutoFocusState2 afState) {
            if (callback != null) {
                callback.onFocusChanged(0, 0, afState);
            }
        }

        @Override
        public void onFrameCaptured(Bitmap framBitmap) {
            if (callback != null) {
                callback.onPictureTaken(framBitmap);
            }
        }

        @Override
        public void onCameraStateChanged(boolean session, CameraCharacteristics2 state) {
            if (callback != null) {
                callback.onCameraOpened(session, state);
            }
        }

        @Override
        public void onError(CameraOperationError error, Throwable cause) {
            if (callback != null) {
                callback.reportOperationError(error, cause);
            }
        }

        @Override
        public void onRecordingToggled(boolean started) {
            Logger3.debug("BanubaCameraSdkManager", "Video recording " + (started ? "started" : "finished"));
            if (callback != null) {
                callback.setRecording(started);
            }
        }

        @Override
        public void onNoRecording() {
            Logger3.debug("BanubaCameraSdkManager", "No video recording currently in progress");
        }

        @Override
        public void onProgress(int progress) {
            if (callback != null) {
                callback.setRecordingDuration(progress);
            }
        }

        @Override
        public void onVideoSaved(Uri uri, long durationMs) {
            if (callback != null) {
                callback.onVideoSaved(uri, durationMs);
            }
        }

        @Override
        public void setFocusMode(boolean manual) {
        }

        @Override
        public void onDebugInfo(String message) {
            if (callback != null) {
                callback.onDebugMessage(message);
            }
        }

        @Override
        public void onCameraError(CameraErrorType event) {
            if (callback != null) {
                callback.reportFatalError(event);
            }
        }
    }

    /**
     * Serves both the TextureView and SurfaceHolder paths: creation starts rendering, size changes
     * resize it and destruction releases it.
     */
    public class SurfaceListener implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            Logger3.debug("BanubaCameraSdkManager", "Surface texture available");
            surfaceTexture = texture;
            startRenderThread();
            // Passes the initial texture size to the renderer that was just started.
            resizeRenderer(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            Logger3.debug("BanubaCameraSdkManager", "Surface texture destroyed");
            releaseRenderer();
            // Returning true tells TextureView that it releases the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            Logger3.debug("BanubaCameraSdkManager", "Surface changed");
            resizeRenderer(width, height);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Logger3.debug("BanubaCameraSdkManager", "Surface changed");
            // Skips the size change reported while the surface is still being created.
            if (!holder.isCreating()) {
                resizeRenderer(width, height);
            }
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger3.debug("BanubaCameraSdkManager", "Surface created");
            surface = holder.getSurface();
            startRenderThread();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger3.debug("BanubaCameraSdkManager", "Surface destroyed");
            releaseRenderer();
        }
    }
}

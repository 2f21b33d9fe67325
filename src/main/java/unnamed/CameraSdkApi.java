package unnamed;

import android.net.Uri;
import android.view.TextureView;

/** What the camera screen asks of the effects camera (CameraSdkManager): its camera, its preview surface, its photos and recordings. */
interface CameraSdkApi {
    void applyEffect(RectsListener callback);

    void setCameraConfig(CameraHardwareConfig config);

    void setAudioEnabled(boolean audioEnabled);

    EyeFuture<Boolean> focusAt(float x, float y, int width, int height, boolean force);

    void setVideoSourceWithOptions(PixelFormat format, VideoSourceConfig config, Uri uri, Rotation2 rotationMode);

    void pauseRendering();

    void setFlashMode(FlashMode flashMode);

    void startRecording(Uri successUri, boolean async, float rotation, Rotation2 rotationMode);

    void setZoomLevel(int level);

    void setVideoSource(PixelFormat format, VideoSourceConfig config);

    void setCallback(CameraListener2 callback);

    void setTextureView(TextureView textureView);

    void detachSurface();

    void onStart();

    void onStop();
}

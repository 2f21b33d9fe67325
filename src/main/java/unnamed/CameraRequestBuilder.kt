package unnamed

/**
 * A camera2 request under construction, set through the controls of the camera: flash, frame
 * rate range, focus and metering, zoom, capture intent, stabilisation and distortion correction.
 */
internal interface CameraRequestBuilder :
    FlashController,
    RangeListener,
    GestureListener,
    SeekListener,
    CaptureController,
    FlagListener,
    Callback

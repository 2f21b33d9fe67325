package unnamed

/**
 * The controls of a camera2 request: flash, frame rate range, focus and metering, zoom, capture
 * intent, stabilisation and distortion correction. A request builder takes them, and so does a
 * recorder of them that replays them onto a builder later.
 */
internal interface EyeCameraRequestBuilder :
    FlashController,
    RangeListener,
    GestureListener,
    SeekListener,
    CaptureController,
    FlagListener,
    Callback

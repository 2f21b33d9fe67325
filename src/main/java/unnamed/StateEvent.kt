package unnamed

/** The view of the photo mode: the camera controls with a shutter. */
internal interface StateEvent : CameraModeView<StateObserver2>

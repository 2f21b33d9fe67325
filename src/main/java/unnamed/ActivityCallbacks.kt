package unnamed

/** The events of an activity that its host (ActivityHost) hands to a [Callback]. */
interface ActivityCallbacks {
    interface Callback
}

package unnamed

/** Where a runtime permission the messenger asks for stands (as PermissionChecker reads it). */
enum class PermissionState {
    GRANTED,
    DENIED,
    NEVER_ASK,
}

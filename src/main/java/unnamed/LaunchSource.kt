package unnamed

/** Where a launch of the messenger comes from (a notification, a shortcut, a host screen...). */
data class LaunchSource(val name: String) {
    companion object {
        /** The extra of the launch intent that carries [name]. */
        const val EXTRA = "Messaging.LAUNCH_SOURCE"
    }
}

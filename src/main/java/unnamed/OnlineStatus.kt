package unnamed

/** Whether a user is online, and when the user was last seen (ms). */
class OnlineStatus(val isOnline: Boolean, val lastSeenTime: Long)

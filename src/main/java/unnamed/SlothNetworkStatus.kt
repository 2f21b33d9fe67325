package unnamed

import kotlinx.coroutines.flow.SharedFlow

/** Whether the device is connected, as the sign-in web screens follow it (NetworkStatusMonitor). */
interface SlothNetworkStatus {
    fun getStatus(): SharedFlow<ConnectionStatus>
}

/** The connection state a [SlothNetworkStatus] reports. */
enum class ConnectionStatus {
    Connected,
    Disconnected,
}

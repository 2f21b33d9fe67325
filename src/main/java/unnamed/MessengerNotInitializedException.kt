package unnamed

/**
 * This is exception for not initialized messenger
 */
class MessengerNotInitializedException : MessengerException(
    "Messenger should be initialized first", MessengerErrorCode.NotInitialized)

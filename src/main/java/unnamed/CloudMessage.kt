package unnamed

/** A push the messenger got from the cloud messaging service: its sender and its data. */
class CloudMessage(val from: String?, val data: Map<String, String>)

/**
 * What the signed-in user's component does with a push: one of the messenger (its data holds the
 * "messenger" part) tells that the user's chats changed on the server, so they are synced; the sync
 * stores what came and notifies of it.
 */
class CloudMessageProcessor(private val syncController: SyncController?) {
    fun process(message: CloudMessage) {
        if (message.data.containsKey(MESSENGER)) {
            syncController?.requestSync()
        }
    }

    private companion object {
        const val MESSENGER = "messenger"
    }
}

/** A use case run in a coroutine: takes its input and gives its result. */
interface UseCase3<I, O> {
    suspend fun execute(input: I): O
}

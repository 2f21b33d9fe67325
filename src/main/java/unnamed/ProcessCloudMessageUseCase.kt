/*
 * Switches to the work dispatcher, waits until a user component is available, then passes the
 * cloud message to that component's processor.
 */
package unnamed

import kotlinx.coroutines.withContext

class ProcessCloudMessageUseCase(
    private val userComponentHolder: UserComponentHolder,
    private val dispatchers: Dispatchers2,
) : UseCase3<CloudMessage, Unit> {

    override suspend fun execute(input: CloudMessage) {
        withContext(dispatchers.workDispatcher()) {
            userComponentHolder.awaitUserComponent()
                .cloudMessageProcessor()
                .process(input)
        }
    }
}

/*
 * Fetches disk information on the background dispatcher. It first obtains the user component
 * through the scope manager, then asks that component's disk info source.
 */
package unnamed

import kotlinx.coroutines.withContext

public class DiskInfoUseCase(
    private val userScopeBridge: ComponentScopeManager,
    private val dispatchers: Dispatchers2,
) : UseCase3<Unit, DiskInfo> {

    public override suspend fun execute(input: Unit): DiskInfo = withContext(dispatchers.background()) {
        val component = awaitUserComponent(userScopeBridge)
        component.diskInfoSource().fetchDiskInfo()
    }
}

/*
 * Resolves a string key into a group or department business item within the user's current
 * organization. resolve parses an id and name from the string and takes the first current
 * organization id, returning null when either parse fails, no organization is emitted, or the
 * value is the no-organization marker. It then waits for the first user component, collected on
 * the component dispatcher, and asks its search item resolver.
 */
package unnamed

import com.yandex.messaging.internal.entities.BusinessItem
import com.yandex.messaging.internal.entities.PersonalUserData
import com.yandex.messaging.internal.search.SearchItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class BusinessItemResolver(
    private val userComponentHolder: UserComponentHolder,
    private val getCurrentOrganizationUseCase: GetCurrentOrgIdUseCase,
    private val dispatchers: Dispatchers2
) : Resolver<String, BusinessItem>(dispatchers.useCaseDispatcher) {
    override suspend fun resolve(from: String): BusinessItem? {
        val userId = BusinessItem.idFromString(from) ?: return null
        val currentOrganization = currentOrganizationFlow(getCurrentOrganizationUseCase).firstOrNull() ?: return null
        if (currentOrganization == PersonalUserData.Organization.NO_ORGANIZATION_ID) {
            return null
        }
        val userName = BusinessItem.nameFromString(from) ?: return null

        val userComponent = userComponentFlow(userComponentHolder).flowOn(dispatchers.componentDispatcher).first()
        // Only group and department search results become business items, keeping id, name and
        // member count; any other result yields null.
        return when (val item = userComponent.searchItemResolver().resolveItem(userId, currentOrganization, userName)) {
            is SearchItem.GroupItem -> BusinessItem.Group(
                item.id,
                item.name,
                item.membersCount
            )
            is SearchItem.DepartmentItem -> BusinessItem.Department(
                item.id,
                item.name,
                item.membersCount
            )
            else -> null
        }
    }
}

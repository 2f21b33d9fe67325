/*
 * Maps each personal-info emission to its non-public organizations, so an empty list is emitted
 * when every organization is public or none exist.
 */
package unnamed

import com.yandex.messaging.internal.storage.ChatInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PersonalOrganizationsUseCase(
    private val getPersonalInfoUseCase: PersonalInfoUseCase
) : FlowUseCase<Unit, List<ChatInfo.Organization>> {

    override fun execute(params: Unit): Flow<List<ChatInfo.Organization>> =
        getPersonalInfoUseCase.stream()
            .map { chatInfo ->
                chatInfo.organizations
                    .filter { !it.isPublic }
            }
}

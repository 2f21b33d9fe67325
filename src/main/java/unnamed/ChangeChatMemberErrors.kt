/*
 * Turns batches of add/remove-member errors into results that pair the first "user_in_group" error
 * of each batch with that user's info. emitErrors pushes a batch onto a shared flow, and changes
 * collects it, keeps only that code, drops errors without a guid, looks up the user and emits a
 * ChangeChatMemberResult. Null counts become 0 and null lists become empty. The shared flow has no
 * replay, so batches emitted while nothing collects changes are lost.
 */
package unnamed

import com.yandex.messaging.internal.entities.DepartmentData
import com.yandex.messaging.internal.entities.GroupData
import com.yandex.messaging.internal.entities.UserInfo
import com.yandex.messaging.internal.entities.chatcreate.AddRemoveUserError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class ChangeChatMemberErrors(private val getUserInfoUseCase: GetUserInfoUseCase) {
    /**
     * One extra buffer slot lets tryEmit succeed without suspending while one batch waits for a
     * slow collector; a further pending batch is dropped.
     */
    private val errors = MutableSharedFlow<List<AddRemoveUserError>>(extraBufferCapacity = 1)

    val changes = userInGroupErrorsFlow.changeChatMemberChangesFlow()

    private val userInGroupErrorsFlow: Flow<AddRemoveUserError>
        get() = flow {
            errors.asSharedFlow().collect { list: List<AddRemoveUserError> ->
                val error = list.find { it.code == "user_in_group" }

                error?.let {
                    emit(it)
                }
            }
        }

    private fun Flow<AddRemoveUserError>.changeChatMemberChangesFlow(): Flow<ChangeChatMemberResult> =
        flow {
            collect { error ->
                val guid = error.guid ?: return@collect
                // Waits for the first value of the user-info flow; collection is sequential, so a
                // slow lookup delays every later error.
                val userInfo = getUserInfoUseCase.getUserInfoFlow(guid, true).first()
                val result = ChangeChatMemberResult(
                    user = userInfo,
                    departmentCount = error.departmentCount ?: 0,
                    departments = error.departments.orEmpty(),
                    groupCount = error.groupCount ?: 0,
                    groups = error.groups.orEmpty()
                )
                emit(result)
            }
        }

    fun emitErrors(errors: Array<AddRemoveUserError>) {
        this.errors.tryEmit(errors.toList())
    }

    class ChangeChatMemberResult(
        val user: UserInfo,
        val departmentCount: Int,
        val departments: List<DepartmentData>,
        val groupCount: Int,
        val groups: List<GroupData>
    )
}

/*
 * Stores a picked global search item in the recents of the current organization, turning a message
 * hit into its chat.
 */
package unnamed

import com.yandex.messaging.internal.search.SearchItem
import kotlinx.coroutines.flow.first

public class AddGlobalSearchItemToRecents(private val recentsStorage: RecentsStorage, private val getCurrentOrgUseCase: GetSdkPreferenceLongUseCase, private val dispatchers: Dispatchers2) : CoroutineUseCase<SearchItem, Unit>(dispatchers.io) {
    public override suspend fun run(params: SearchItem) {
        // Recents are kept per organization, so the current id is read once, from the first value
        // of the preference flow.
        val currentOrgId = getCurrentOrgUseCase.toFlow().first()
        if (params is SearchItem.UserItem || params is SearchItem.ChatItem) {
        recentsStorage.add(currentOrgId, params)
        }
        else if (params is SearchItem.MessageItem) {
        recentsStorage.add(currentOrgId, SearchItem.ChatItem(params.chatId))
        }
        else if (!(params is SearchItem.DepartmentItem || params is SearchItem.GroupItem || params is SearchItem.ActionItem) && params is SearchItem.EmptyItem) {
        // Other items are not stored in recents
        }
    }
}

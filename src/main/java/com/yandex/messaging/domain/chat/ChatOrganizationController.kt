/*
 * Changes a chat's organization through the API and returns the API result. Only when the result
 * is Success is the returned chat saved to the cache storage and refreshed, inside one
 * transaction. Error results go back to the caller untouched.
 */
package com.yandex.messaging.domain.chat

import com.yandex.messaging.internal.storage.CacheStorage
import unnamed.Assertions
import unnamed.ChatOrganizationsApi
import unnamed.PersistentChat

internal class ChatOrganizationController(
    private val chatApiCalls: ChatOrganizationsApi,
    private val persistentChat: PersistentChat,
    private val cacheStorage: CacheStorage
) {

    suspend fun updateOrganization(organizationId: Long): UpdateOrganizationResult {
        val availableOrganizationIds = cacheStorage.getOrganizationIds(persistentChat)
        // Checks through Assertions.assertFalse that the requested id is not already among the
        // chat's cached organization ids.
        Assertions.assertFalse(organizationId in availableOrganizationIds)

        val params = UpdateChatOrganizationsParams(
            chatId = persistentChat.chatId,
            organizationId = organizationId
        )
        val updateResult = chatApiCalls.updateChatOrganizations(params)
        if (updateResult is UpdateOrganizationResult.Success) {
            // The save and refreshAll run in one transaction, and use closes it even if either
            // call throws.
            cacheStorage.beginTransaction().use { tx ->
                tx.saveChat(updateResult.chat)
                tx.refreshAll()
            }
        }
        return updateResult
    }
}

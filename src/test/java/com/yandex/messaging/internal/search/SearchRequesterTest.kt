/*
 * Runs one search through the requester built from a signed-in profile's component scope manager
 * against a fake chat backend. The test seeds two private chats with messages, searches for FISHER
 * and waits until the listener receives a result. The expected lists show that matching ignores
 * case and finds the word inside longer words: "Bob Fisher" and "The fishermen are back" match.
 * "Fish for dinner?" and the user Carl do not.
 */
package com.yandex.messaging.internal.search

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.idleUntil
import unnamed.SearchFilter
import unnamed.SearchProviderFactory
import unnamed.SearchResult
import unnamed.SearchTrace
import unnamed.SignedInMessenger

/** M9: the signed-in user's search, through the profile's component scope, answered by the chat backend. */
@RunWith(RobolectricTestRunner::class)
class SearchRequesterTest {
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    @Test
    fun aSearchForAWordFindsTheUserTheChatAndTheMessageTheBackendHolds() {
        val uid = messenger.addAnna()
        val profile = messenger.signIn(uid)

        val anna = chats.accountUser(uid, "Anna Ivanova")
        val bob = chats.registerUser("Bob Fisher")
        val carl = chats.registerUser("Carl")
        // create_private_chat returns the new chat id that the posts and the assertions below
        // need.
        val bobChat = chats.call("create_private_chat", bob, mapOf("user_guid" to anna.guid))["chat_id"] as String
        chats.call("post_message", bob, mapOf("chat_id" to bobChat, "text" to "The fishermen are back"))
        chats.call("post_message", anna, mapOf("chat_id" to bobChat, "text" to "See you at noon"))
        val carlChat = chats.call("create_private_chat", carl, mapOf("user_guid" to anna.guid))["chat_id"] as String
        // This message contains fish but not fisher, so it must stay out of the results.
        chats.call("post_message", carl, mapOf("chat_id" to carlChat, "text" to "Fish for dinner?"))

        var found: SearchResult? = null
        val requester = SearchProviderFactory.createInstance(profile.componentScopeManager)
        val search = requester.search(object : SearchRequester.SearchListener {
            override fun onResult(searchResult: SearchResult) {
                found = searchResult
            }

            override fun onError() {
                throw AssertionError("search failed")
            }
        }, SearchFilter("FISHER"), SearchTrace())
        // close runs in finally so the search is closed even when the wait fails.
        try {
            idleUntil { found != null }
        } finally {
            search.close()
        }

        val result = found!!
        // Only bob matches by name; neither the signed-in account nor carl does.
        assertEquals(listOf(SearchItem.UserItem(bob.guid)), result.users)
        assertEquals(listOf(SearchItem.ChatItem(bobChat)), result.chats)
        assertEquals(1, result.messages.size)
        val message = result.messages[0]
        assertEquals(bobChat, message.chatId)
        assertEquals("The fishermen are back", message.text)
        assertEquals(bob.guid, message.authorId)
        // isOwn is false because bob, not the signed-in user, wrote the message.
        assertFalse(message.isOwn)
        // The result's message reference points at a stored message with the same timestamp.
        assertNotNull(chats.messages(bobChat).firstOrNull { it.timestamp == message.messageRef.timestamp })
    }
}

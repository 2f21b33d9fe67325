/*
 * Runs one UpdateChatSettingsUseCase against the test backend. A group chat with Anna and Bob is
 * made before sign-in, and the test waits for the profile's bootstrap. Each update then runs on a
 * background coroutine while the test thread idles until it completes. After the first update is
 * checked, the use case's version is forced back to 1 so that the next change is made at an older
 * version.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Chat settings: the admin's rights switches of a group chat reach the backend through
 * UpdateChatSettingsUseCase at the settings' version; a change made at a version the backend
 * no longer holds is rejected and changes nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ChatSettingsUpdateTest {
    @get:Rule
    val messenger = SignedInMessenger()
    private val chats get() = messenger.chats

    @Test
    fun theRightsAreStoredAtTheSettingsVersionAndAStaleChangeIsRejected() {
        val uid = messenger.addAnna()
        val anna = chats.accountUser(uid, "Anna Ivanova")
        val chatId = chats.createGroupChat("Team", anna, chats.registerUser("Bob"))
        val profile = messenger.signIn(uid)
        messenger.awaitBootstrap(profile)
        // The use case is given the profile's logic dispatcher as its io dispatcher.
        val useCase = UpdateChatSettingsUseCase(ContextsProvider(), Dispatchers2(io = profile.appDispatchers.logic), profile.userComponentHolder)
        fun update(rights: Map<String, Boolean>): UpdateChatSettingsUseCase.Result = runBlocking {
            // execute runs on Dispatchers.Default so the test thread stays free to idle the
            // loopers until the result is completed; await then returns at once.
            val result = async(Dispatchers.Default) { useCase.execute(ChatRequests.existing(chatId) to RightsSet.fromMap(rights)) }
            idleUntil { result.isCompleted }
            result.await()
        }

        val updated = update(mapOf("write" to true, "pin_message" to true))
        assertEquals(UpdateChatSettingsUseCase.Result.Updated::class, updated::class)
        assertEquals(setOf("write", "pin_message"), chats.memberRightsOf(chatId).filterValues { it }.keys)
        // After one accepted change, the use case holds version 2 of the settings.
        assertEquals(2L, useCase.version)

        // Setting the version back to 1 makes the next change one at a version the backend no
        // longer holds.
        useCase.version = 1
        assertEquals(UpdateChatSettingsUseCase.Result.Rejected, update(mapOf("write" to true)))
        // pin_message is still true, although the rejected change left it out, so that change
        // wrote nothing.
        assertEquals(true, chats.memberRightsOf(chatId)["pin_message"])
    }
}

package unnamed

import android.Manifest
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * M12, contacts sync: once the signed-in user is a registered one, the phone book is copied into the user's
 * storage and uploaded; the contact whose phone is a user of the backend is kept as that user. A contact added to the
 * phone book later is uploaded too.
 */
@RunWith(RobolectricTestRunner::class)
class ContactsSyncTest {
    @get:Rule
    val messenger = SignedInMessenger()

    @Test
    fun aContactWhosePhoneIsAUsersIsUploadedAndKeptAsThatUser() {
        shadowOf(messenger.app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val phoneBook = Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        phoneBook.phones += mapOf(Phone.CONTACT_ID to "7", Phone.DISPLAY_NAME to "Bob B.", Phone.LOOKUP_KEY to "bob",
            Phone.CONTACT_LAST_UPDATED_TIMESTAMP to 1000L, Phone.NUMBER to "+7 900 000-00-01")
        val bob = messenger.chats.registerUser("Bob").apply { phone = "+79000000001" }

        val profile = messenger.signIn()
        val contacts = profile.profileComponent().appDatabase().contactsSync
        val kept = idleFor { runBlocking(Dispatchers.Default) { contacts.all.firstOrNull { it.userId != null && !it.isChanged } } }
        assertEquals("7:+7 900 000-00-01", kept.key)
        assertEquals(bob.guid, kept.userId)

        // A contact added to the phone book afterwards: the provider tells its observers, and the sync follows.
        val eve = messenger.chats.registerUser("Eve").apply { phone = "+79000000002" }
        phoneBook.phones += mapOf(Phone.CONTACT_ID to "8", Phone.DISPLAY_NAME to "Eve", Phone.LOOKUP_KEY to "eve",
            Phone.CONTACT_LAST_UPDATED_TIMESTAMP to 2000L, Phone.NUMBER to "+7 900 000-00-02")
        messenger.app.contentResolver.notifyChange(ContactsContract.Contacts.CONTENT_URI, null)
        val keptEve = idleFor { runBlocking(Dispatchers.Default) { contacts.all.firstOrNull { it.key == "8:+7 900 000-00-02" && it.userId != null } } }
        assertEquals(eve.guid, keptEve.userId)
    }
}

package unnamed

import android.Manifest
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.squareup.moshi.Moshi
import com.yandex.messaging.internal.entities.ContactsUploadData
import com.yandex.messaging.internal.storage.AppDatabaseRoom
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The contacts sync's local rules: a contact gone from the phone book is sent as deleted and goes once the backend
 * took it; a changed contact is sent again, and the user matched to its phone is marked a contact.
 */
@RunWith(RobolectricTestRunner::class)
class ContactsSyncWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val io = Executors.newSingleThreadExecutor()
    private val db = io { AppDatabaseRoom.FACTORY.create(app, File(app.filesDir, "contacts-sync.db"), Moshi.Builder().build(), null) }

    @After
    fun tearDown() {
        io { db.close() }
        io.shutdownNow()
    }

    /** Room refuses queries on the main thread. */
    private fun <T> io(block: () -> T): T = io.submit(Callable { block() }).get(10, TimeUnit.SECONDS)

    private fun phone(contactId: String, name: String, number: String) =
        mapOf(Phone.CONTACT_ID to contactId, Phone.DISPLAY_NAME to name, Phone.NUMBER to number, Phone.CONTACT_LAST_UPDATED_TIMESTAMP to 1L)

    private fun uploaded(contactId: String, guid: String) = ContactsUploadData.Record().apply { this.contactId = contactId; this.guid = guid }

    @Test
    fun aGoneContactIsSentAsDeletedAndAChangedOneAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val phoneBook = Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        MessengerProfileModule.provideStorageWriter(app, db, MessengerProfileModule.provideMoshi(), SdkPreferenceStore(app.getSharedPreferences("contacts-sync", 0)))
        val worker = ContactsSyncWorker(db, ContactUtils(app), MessengerProfileModule.provideContactsStorage(db), Analytics2 { _, _ -> })
        val local2Remote = LocalToRemoteSyncWorker(db)
        fun sync() = io { worker.syncSystemContacts(SystemContactsProvider(app).readContacts()!!); local2Remote.prepareUpload() }

        phoneBook.phones += listOf(phone("7", "Bob", "+1"), phone("8", "Eve", "+2"))
        assertEquals(listOf("7:+1", "8:+2"), sync().first.map { it.contactId }.sorted())
        io { local2Remote.uploadRecords(arrayOf(uploaded("7:+1", "bob-guid"))) }
        // Bob is a stored user, not yet a contact; his phone is known by the id his number was uploaded with.
        io { db.revisions.updateCacheOwner("anna"); db.chatMutes.insert("bob-guid", "Bob", 1L, 0); db.preferences.setUser("7:+1", "bob-guid") }

        phoneBook.phones.clear()
        phoneBook.phones += phone("7", "Bob B.", "+1")
        val (records, deleted) = sync()
        assertEquals(listOf("Bob B."), records.map { it.displayName })
        assertEquals(listOf("8:+2"), deleted.toList())
        assertTrue(io { db.contactsStorage.isContact("bob-guid") })
        io { local2Remote.uploadRecords(arrayOf()) }
        assertEquals(listOf("7:+1"), io { db.contactsSync.all }.map { it.key })
    }
}

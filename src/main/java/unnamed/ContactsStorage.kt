/*
 * Looks up a phone id in two stores and merges a phone-number record and a contact record into one
 * ContactInfo, which is null when neither record exists. Change notifications for sets of phone
 * ids go to the observer the provider returns.
 */
package unnamed

import com.yandex.messaging.internal.storage.StorageDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactsStorage(private val contactChangedObserver: BrickProvider<ContactChangedEvent>, appDatabase: StorageDatabase) {

    private val contactDao = appDatabase.cursorFactory
    private val phoneNumberDao = appDatabase.database

    fun findContact(phoneId: String): ContactInfo? {
        val phoneNumber = phoneNumberDao.find(phoneId)
        val contact = contactDao.find(phoneId)
        // A deleted phone-number record alone counts as not found; with a contact present, its
        // fields still fill the result.
        if (phoneNumber?.isDeleted() == true && contact == null) {
            return null
        }
        return if (contact == null && phoneNumber == null) {
            null
        } else {
            ContactInfo(phoneNumber?.userId(), phoneId, phoneNumber?.number(), contact?.displayName(), contact?.contactId(), contact?.firstName(), contact?.lastName())
        }
    }

    suspend fun getContactName(phoneId: String): String? =
        withContext(Dispatchers.IO) { findContact(phoneId)?.name() }

    fun notifyContactsChanged(phoneIds: Set<String>) {
        // Empty sets never reach the observer.
        if (phoneIds.isEmpty()) return
        contactChangedObserver.get().onContactsChanged(phoneIds)
    }

    companion object
}

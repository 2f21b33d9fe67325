package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone

/**
 * The system contacts of a test (ContactsContract's provider, which Robolectric has none of): its phone numbers, each
 * a map of ContactsContract's column names; register it with Robolectric.setupContentProvider(..., ContactsContract.AUTHORITY).
 */
class PhoneBook : ContentProvider() {
    val phones = mutableListOf<Map<String, Any?>>()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER)
        return MatrixCursor(columns).apply { phones.forEach { phone -> addRow(columns.map { phone[it] }) } }
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

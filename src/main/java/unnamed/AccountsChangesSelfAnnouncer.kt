package unnamed

import android.content.Context
import com.yandex.passport.internal.core.announcing.AccountAnnouncement

/**
 * Tells this application itself about account changes: each announcement goes out as a broadcast
 * limited to the application's own package, so no other application receives it.
 */
class AccountsChangesSelfAnnouncer(context: Context) {

    private val context: Context = context.applicationContext ?: context

    fun announce(announcement: AccountAnnouncement) {
        val intent = announcement.toIntent().setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

    fun announceAll(announcements: List<AccountAnnouncement>) {
        announcements.forEach { announce(it) }
    }
}

package unnamed

import android.content.Context
import androidx.core.app.Person

/** The user the messaging style of a notification speaks for: the signed-in user, as "You". */
class MessagingStyleBuilder(private val context: Context) {
    fun createUser(): Person =
        Person.Builder().setName(context.getString(com.yandex.messaging.R.string.messaging_core_notification_you)).build()

    companion object {
        fun createUser(builder: MessagingStyleBuilder): Person = builder.createUser()

        fun userOf(builder: MessagingStyleBuilder): Person = builder.createUser()
    }
}

package unnamed

import android.content.Context

/**
 * A messenger profile: what belongs to one signed-in (or anonymous) user of the messenger. Its
 * preferences live in a file of its own.
 */
class Profile(context: Context, val name: String) {

    /** The sign-in state of the profile, as its preferences keep it. */
    val profilePrefsAuthProvider = ProfilePrefsAuthProvider(
        context.getSharedPreferences("messenger_profile_$name", Context.MODE_PRIVATE)
    )

    private val tapReporterFactory = TapReporterFactory(name)

    /** Opens what a tapped notification of this profile shows. */
    val notificationIntentHandler = NotificationIntentHandler(context.applicationContext ?: context)

    fun tapReporterFactory(): TapReporterFactory = tapReporterFactory
}

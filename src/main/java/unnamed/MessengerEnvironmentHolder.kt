package unnamed

import android.content.Context

/**
 * The environment the next profile is made for: the one of the account a new profile was asked
 * for (kept across starts), else the one the host names.
 */
class MessengerEnvironmentHolder(
    private val context: Context,
    private val sdkConfig: () -> MessengerSdkConfig,
) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun update(scope: CallbackScope) {
        prefs.edit().putString(KEY_ENVIRONMENT, scope.environment.name).apply()
    }

    fun environment(): MessengerEnvironment =
        prefs.getString(KEY_ENVIRONMENT, null)?.let { MessengerEnvironment.valueOf(it) }
            ?: sdkConfig().hostInfoResolver.resolveEnvironment(context)

    private companion object {
        const val PREFS = "messenger_environment"
        const val KEY_ENVIRONMENT = "environment"
    }
}

package unnamed

import android.content.Context

/**
 * The environment the next profile is made for: the one of the account a new profile was asked
 * for (kept in the profile preferences), else the one the host names.
 */
class MessengerEnvironmentHolder(
    private val context: Context,
    private val profilePreferences: ProfilePreferences,
    private val sdkConfig: () -> MessengerSdkConfig,
) {
    fun update(scope: CallbackScope) {
        profilePreferences.environment = scope.environment
    }

    fun environment(): MessengerEnvironment =
        profilePreferences.environment ?: sdkConfig().hostInfoResolver.resolveEnvironment(context)
}

package unnamed

import android.os.Bundle

/**
 * What the logout screen does with the account it is given; it travels in the screen's extras.
 */
enum class LogoutBehaviour {
    DROP_CLIENT_TOKEN;

    fun toBundle(): Bundle = Bundle().apply { putString(KEY, name) }

    companion object {
        private const val KEY = "passport-logout-behaviour"

        /** The behaviour stored in [bundle], or null where it holds none (or one this version does not know). */
        fun fromBundle(bundle: Bundle): LogoutBehaviour? =
            bundle.getString(KEY)?.let { stored -> values().firstOrNull { it.name == stored } }
    }
}

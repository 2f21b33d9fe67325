package unnamed

/** Loads the user's settings before the settings screen resets its logout state; the tree makes none. */
interface SettingsLoader {
    suspend fun load(params: Any?)
}

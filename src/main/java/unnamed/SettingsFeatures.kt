package unnamed

/** Which of the settings screen's own rows (SettingsUi) the configuration shows. */
class SettingsFeatures(val isProfileVisible: Boolean, val isExitVisible: Boolean, val isLogoutVisible: Boolean)

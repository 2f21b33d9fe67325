package unnamed

import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FeatureFlags.ReportingFlags
import com.yandex.passport.internal.flags.FlagResolverChain

/**
 * Whether the analytics events of the sign-in part are sent. The common switch turns all of them
 * off; an area is reported only while the common switch and the area's own flag are both on. The
 * flags are resolved on every read, so a new experiment or override applies at once.
 */
class ReportingFeature(private val flagRepository: FlagResolverChain) {

    val isEnabled: Boolean
        get() = flagRepository.resolve(ReportingFlags.reporting)

    val isAutoLoginReportingEnabled: Boolean
        get() = isAreaEnabled(ReportingFlags.reportingAutoLogin)

    val isUserInfoReportingEnabled: Boolean
        get() = isAreaEnabled(ReportingFlags.reportingUserInfo)

    val isPushReportingEnabled: Boolean
        get() = isAreaEnabled(ReportingFlags.reportingPush)

    val isSlothReportingEnabled: Boolean
        get() = isAreaEnabled(ReportingFlags.reportingSloth)

    val isSuggestedLanguageReportingEnabled: Boolean
        get() = isAreaEnabled(ReportingFlags.reportingSuggestedLanguage)

    val isSendAuthToTrackReportingEnabled: Boolean
        get() = isAreaEnabled(ReportingFlags.reportingSendAuthToTrack)

    val isBindPhoneNumberReportingEnabled: Boolean
        get() = isAreaEnabled(ReportingFlags.reportingBindPhoneNumber)

    val isAuthorizationReportingEnabled: Boolean
        get() = isAreaEnabled(ReportingFlags.reportingAuthorization)

    val isXTokenActionReportingEnabled: Boolean
        get() = isAreaEnabled(ReportingFlags.reportingXTokenAction)

    val isGetAuthorizationUrlReportingEnabled: Boolean
        get() = isAreaEnabled(ReportingFlags.reportingGetAuthorizationUrl)

    private fun isAreaEnabled(flag: BooleanFlag): Boolean = isEnabled && flagRepository.resolve(flag)
}

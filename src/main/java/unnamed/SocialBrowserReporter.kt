package unnamed

import com.yandex.passport.internal.analytics.AnalyticsTracker

/**
 * Reporter of the social sign-in in an outside browser, on the analytics tracker. No event of it
 * is sent in this build: nothing reports one yet.
 */
class SocialBrowserReporter(val tracker: AnalyticsTracker)

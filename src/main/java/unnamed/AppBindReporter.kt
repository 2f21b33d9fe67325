package unnamed

import com.yandex.passport.internal.analytics.AnalyticsTracker

/**
 * Reporter of binding the host application to an account, on the analytics tracker. No event of
 * it is sent in this build: nothing reports one yet.
 */
class AppBindReporter(val tracker: AnalyticsTracker)

package com.yandex.passport.internal.analytics

/**
 * A step of a sign-in screen, reported by its name as the screen's success message.
 */
interface AnalyticsEvent3

package com.yandex.passport.internal.analytics

/**
 * A source or outcome of a sign-in step, reported by its name.
 */
interface AnalyticsSource

package com.yandex.passport.internal.analytics

/**
 * A step of a registration flow, reported by its name.
 */
interface FlowEvent

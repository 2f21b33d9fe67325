/*
 * Single analytics event kind for a received magic link.
 */
package com.yandex.passport.internal.analytics

enum class MagicLinkReceivedEvent : AnalyticsEvent3 {
    magicLinkReceived
}

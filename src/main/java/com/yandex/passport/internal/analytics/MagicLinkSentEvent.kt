/*
 * Single analytics event kind for a sent magic link.
 */
package com.yandex.passport.internal.analytics

enum class MagicLinkSentEvent : AnalyticsEvent3 {
    magicLinkSent
}

/*
 * Enumerates this flow's FlowEvent values; only successNeoPhonishAuth exists.
 */
package com.yandex.passport.internal.analytics

enum class NeoPhonishAuthEvent : FlowEvent {
    successNeoPhonishAuth;
}

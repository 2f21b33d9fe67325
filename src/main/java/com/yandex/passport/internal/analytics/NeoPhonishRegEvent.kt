/*
 * Enumerates this flow's FlowEvent values; only successNeoPhonishReg exists.
 */
package com.yandex.passport.internal.analytics

enum class NeoPhonishRegEvent : FlowEvent {
    successNeoPhonishReg;
}

/*
 * Wraps a callback and, when invoked, hands it the first social button's configuration from
 * SocialButtonsHolder.
 */
package com.yandex.passport.internal.ui.domik.identifier

import com.yandex.passport.internal.SocialConfiguration

internal class SocialClickAction1(private val listener: (SocialConfiguration) -> Unit) {
    suspend operator fun invoke() {
        listener(SocialButtonsHolder.firstButtonConfiguration())
    }
}

/*
 * Gives challenge code access to its UI helper and its web view slab.
 */
package com.yandex.passport.internal.ui.challenge

import com.yandex.passport.internal.ui.common.web.WebViewSlab

internal interface ChallengeHost {

    val ui: ChallengeActivityHelper

    val webSlab: WebViewSlab
}

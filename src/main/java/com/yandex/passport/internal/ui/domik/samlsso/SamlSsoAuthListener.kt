/*
 * Callback that receives the track and the signed-in account after cookie authorization succeeds.
 */
package com.yandex.passport.internal.ui.domik.samlsso

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.domik.DomikTrack

interface SamlSsoAuthListener {

    fun onAuthResult(domikTrack: DomikTrack?, masterAccount: MasterAccount)
}

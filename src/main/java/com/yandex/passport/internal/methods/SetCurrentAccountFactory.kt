/*
 * Maps an incoming Bundle to a SetCurrentAccountMethod built from that bundle.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

object SetCurrentAccountFactory : (Bundle) -> ApiMethod2.SetCurrentAccountMethod {
    override fun invoke(bundle: Bundle) = ApiMethod2.SetCurrentAccountMethod(bundle)
}

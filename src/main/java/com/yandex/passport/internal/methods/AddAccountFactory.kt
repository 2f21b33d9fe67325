/*
 * Maps an incoming Bundle to an AddAccountMethod built from that bundle.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

object AddAccountFactory : (Bundle) -> ApiMethod2.AddAccountMethod {
    override fun invoke(bundle: Bundle) = ApiMethod2.AddAccountMethod(bundle)
}

/*
 * Maps an incoming Bundle to a GetTokenMethod built from that bundle.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

object GetTokenFactory : (Bundle) -> ApiMethod2.GetTokenMethod {
    override fun invoke(bundle: Bundle) = ApiMethod2.GetTokenMethod(bundle)
}

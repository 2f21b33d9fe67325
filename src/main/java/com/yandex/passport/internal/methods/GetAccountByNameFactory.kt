/*
 * Maps an incoming Bundle to a GetAccountByNameMethod built from that bundle.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

object GetAccountByNameFactory : (Bundle) -> ApiMethod2.GetAccountByNameMethod {
    override fun invoke(bundle: Bundle) = ApiMethod2.GetAccountByNameMethod(bundle)
}

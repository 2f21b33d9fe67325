/*
 * Maps an incoming Bundle to a GetAccountsListMethod built from that bundle.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

object GetAccountsListFactory : (Bundle) -> ApiMethod2.GetAccountsListMethod {
    override fun invoke(bundle: Bundle) = ApiMethod2.GetAccountsListMethod(bundle)
}

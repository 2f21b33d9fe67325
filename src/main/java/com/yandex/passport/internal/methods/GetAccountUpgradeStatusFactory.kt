/*
 * Turns an incoming Bundle into a GetAccountUpgradeStatusMethod, passing the whole bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

object GetAccountUpgradeStatusFactory : (Bundle) -> ApiMethod2.GetAccountUpgradeStatusMethod {
    override fun invoke(bundle: Bundle) = ApiMethod2.GetAccountUpgradeStatusMethod(bundle)
}

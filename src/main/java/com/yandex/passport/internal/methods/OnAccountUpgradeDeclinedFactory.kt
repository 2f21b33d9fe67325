/*
 * Turns an incoming Bundle into an OnAccountUpgradeDeclinedMethod, passing the whole bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

object OnAccountUpgradeDeclinedFactory : (Bundle) -> ApiMethod2.OnAccountUpgradeDeclinedMethod {
    override fun invoke(bundle: Bundle) = ApiMethod2.OnAccountUpgradeDeclinedMethod(bundle)
}

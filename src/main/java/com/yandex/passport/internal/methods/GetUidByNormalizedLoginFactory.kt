/*
 * Turns an incoming Bundle into a GetUidByNormalizedLoginMethod, passing the whole bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

object GetUidByNormalizedLoginFactory : (Bundle) -> ApiMethod2.GetUidByNormalizedLoginMethod {
    override fun invoke(bundle: Bundle) = ApiMethod2.GetUidByNormalizedLoginMethod(bundle)
}

package com.yandex.passport.internal.methods

import android.os.Bundle

// Parameterless method: the bundle is ignored.
object OnInstanceIdTokenRefreshFactory : (Bundle) -> ApiMethod2<*> {
    /**
     * Returns ApiMethod2.OnInstanceIdTokenRefreshMethod as is; the bundle is never read.
     */
    override fun invoke(bundle: Bundle): ApiMethod2<*> = ApiMethod2.OnInstanceIdTokenRefreshMethod
}

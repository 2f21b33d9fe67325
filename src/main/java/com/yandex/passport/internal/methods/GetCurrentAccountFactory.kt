package com.yandex.passport.internal.methods

import android.os.Bundle

// Parameterless method: the bundle is ignored.
object GetCurrentAccountFactory : (Bundle) -> ApiMethod2<*> {
    /**
     * Returns ApiMethod2.GetCurrentAccountMethod directly; bundle contents have no effect.
     */
    override fun invoke(bundle: Bundle): ApiMethod2<*> = ApiMethod2.GetCurrentAccountMethod
}

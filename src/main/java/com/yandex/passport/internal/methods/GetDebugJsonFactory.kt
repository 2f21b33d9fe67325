package com.yandex.passport.internal.methods

import android.os.Bundle

// Parameterless method: the bundle is ignored.
object GetDebugJsonFactory : (Bundle) -> ApiMethod2<*> {
    /**
     * Returns ApiMethod2.GetDebugJsonMethod directly; whatever the bundle holds is ignored.
     */
    override fun invoke(bundle: Bundle): ApiMethod2<*> = ApiMethod2.GetDebugJsonMethod
}

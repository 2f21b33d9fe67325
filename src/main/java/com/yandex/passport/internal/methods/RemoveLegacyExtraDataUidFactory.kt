/*
 * Turns an incoming Bundle into a RemoveLegacyExtraDataUidMethod, passing the whole bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

object RemoveLegacyExtraDataUidFactory : (Bundle) -> ApiMethod2.RemoveLegacyExtraDataUidMethod {
    override fun invoke(bundle: Bundle) = ApiMethod2.RemoveLegacyExtraDataUidMethod(bundle)
}

/*
 * Maps an incoming Bundle to a RemoveAccountMethod built from that bundle.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

object RemoveAccountFactory : (Bundle) -> ApiMethod2.RemoveAccountMethod {
    override fun invoke(bundle: Bundle) = ApiMethod2.RemoveAccountMethod(bundle)
}

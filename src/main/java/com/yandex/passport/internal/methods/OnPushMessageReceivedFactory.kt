/*
 * Maps an incoming Bundle to an OnPushMessageReceivedMethod built from that bundle.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

object OnPushMessageReceivedFactory : (Bundle) -> ApiMethod2.OnPushMessageReceivedMethod {
    override fun invoke(bundle: Bundle) = ApiMethod2.OnPushMessageReceivedMethod(bundle)
}

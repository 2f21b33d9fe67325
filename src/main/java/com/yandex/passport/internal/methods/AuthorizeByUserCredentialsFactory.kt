/*
 * Turns an incoming Bundle into an AuthorizeByUserCredentialsMethod, passing the whole bundle to
 * its constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

object AuthorizeByUserCredentialsFactory : (Bundle) -> ApiMethod2.AuthorizeByUserCredentialsMethod {
    override fun invoke(bundle: Bundle) = ApiMethod2.AuthorizeByUserCredentialsMethod(bundle)
}

/*
 * Maps an incoming Bundle to an AuthorizeByRawJsonMethod constructed from that bundle.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle

object AuthorizeByRawJsonFactory : (Bundle) -> ApiMethod2.AuthorizeByRawJsonMethod {
    override fun invoke(bundle: Bundle) = ApiMethod2.AuthorizeByRawJsonMethod(bundle)
}

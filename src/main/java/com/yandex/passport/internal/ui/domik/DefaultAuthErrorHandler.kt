/*
 * Catch-all error mapper: it accepts every error code and supplies no message.
 */
package com.yandex.passport.internal.ui.domik

import android.content.Context

internal class DefaultAuthErrorHandler : DomikErrorMapper() {

    override fun getMessage(context: Context): String? = null

    override fun canHandle(errorCode: String): Boolean = true
}

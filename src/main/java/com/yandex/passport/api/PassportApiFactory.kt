package com.yandex.passport.api

import android.content.Context
import com.yandex.passport.internal.impl.PassportApiImpl

/** Creates the [PassportApi] of this application. */
object PassportApiFactory {
    @JvmStatic
    fun create(context: Context): PassportApi = PassportApiImpl(context.applicationContext)
}

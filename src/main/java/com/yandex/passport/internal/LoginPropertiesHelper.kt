package com.yandex.passport.internal

import android.content.Intent
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.PassportProperties

/**
 * The login properties a sign-in screen runs with: those its start intent carries (LoginProperties.toBundle),
 * else the defaults; the calling application's package and version come from the library's properties where
 * the intent names none.
 */
object LoginPropertiesHelper {

    @JvmStatic
    fun buildPassportLoginProperties(intent: Intent, properties: PassportProperties): LoginProperties {
        val extras = intent.extras
        val builder = if (extras != null && LoginProperties.isContainedIn(extras)) {
            LoginProperties.Builder(LoginProperties.fromBundle(extras))
        } else {
            createDefaultLoginPropertiesBuilder()
        }
        val given = builder.build()
        if (given.applicationPackageName == null) {
            builder.setApplication(properties.applicationPackageName, properties.applicationVersion)
        }
        return builder.build()
    }

    /** Production portal accounts, the light theme (LoginProperties.Builder's other defaults). */
    @JvmStatic
    fun createDefaultLoginPropertiesBuilder(): LoginProperties.Builder = LoginProperties.Builder()
        .setFilter(AccountFilter.fromClientSettings(AccountFilter.ClientSettingsBuilder().build()))
}

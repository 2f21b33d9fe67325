/*
 * A parcelable login, password, optional avatar URL and environment that implements the public
 * credentials interface.
 */
package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.api.PassportUserCredentials
import com.yandex.passport.internal.Environment
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserCredentials(
    override val environment: Environment,
    override val login: String,
    override val password: String,
    override val avatarUrl: String?,
) : Parcelable, PassportUserCredentials {

    companion object UserCredentialsFactory {
        /**
         * This copies the fields of any PassportUserCredentials and converts its environment with
         * Environment.from, so the result always carries the internal Environment type.
         */
        fun fromPassportCredentials(passportUserCredentials: PassportUserCredentials): UserCredentials {
            return UserCredentials(
                environment = Environment.from(passportUserCredentials.environment),
                login = passportUserCredentials.login,
                password = passportUserCredentials.password,
                avatarUrl = passportUserCredentials.avatarUrl
            )
        }
    }
}

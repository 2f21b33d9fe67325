package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.api.ClientCredentials
import com.yandex.passport.internal.Environment
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserCredentials(
    override val environment: Environment,
    override val login: String,
    override val password: String,
    override val avatarUrl: String?,
) : Parcelable, ClientCredentials {

    companion object UserCredentialsFactory {
        fun fromPassportCredentials(passportUserCredentials: ClientCredentials): UserCredentials {
            return UserCredentials(
                environment = Environment.from(passportUserCredentials.environment),
                login = passportUserCredentials.login,
                password = passportUserCredentials.password,
                avatarUrl = passportUserCredentials.avatarUrl
            )
        }
    }
}

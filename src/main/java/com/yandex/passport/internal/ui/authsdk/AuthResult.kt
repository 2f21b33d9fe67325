package com.yandex.passport.internal.ui.authsdk

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.entities.JwtToken
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.response.PermissionsResult
import com.yandex.passport.internal.network.response.SessionInfo

/**
 * What the consent screen hands back to the application that asked: the account's uid, the client id, and the
 * token the backend issued for the accepted request (or the code, for response type "code"), with the scopes
 * (permission ids) granted before and those asked for now; a turbo app also gets the user's JWT.
 */
class AuthResult(
    val uid: PassportUid,
    val clientId: String,
    val accessToken: String?,
    val tokenType: String?,
    val expiresIn: Long,
    val code: String?,
    val jwtToken: String?,
    val alreadyGrantedScopes: List<String>,
    val requestedScopes: List<String>,
) : Parcelable {

    /** The result intent's extras, for the calling application. */
    fun toBundle(): Bundle = Bundle().apply {
        putLong(KEY_UID_VALUE, uid.value)
        putString(KEY_CLIENT_ID, clientId)
        putString(KEY_ACCESS_TOKEN, accessToken)
        putString(KEY_TOKEN_TYPE, tokenType)
        putLong(KEY_EXPIRES_IN, expiresIn)
        putString(KEY_CODE, code)
        putString(KEY_JWT_TOKEN, jwtToken)
        putStringArrayList(KEY_ALREADY_GRANTED_SCOPES, ArrayList(alreadyGrantedScopes))
        putStringArrayList(KEY_REQUESTED_SCOPES, ArrayList(requestedScopes))
    }

    override fun describeContents(): Int = 0

    /** Read back in the same order by [CREATOR]. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uid, flags)
        dest.writeString(clientId)
        dest.writeString(accessToken)
        dest.writeString(tokenType)
        dest.writeLong(expiresIn)
        dest.writeString(code)
        dest.writeString(jwtToken)
        dest.writeStringList(alreadyGrantedScopes)
        dest.writeStringList(requestedScopes)
    }

    companion object {
        const val KEY_UID_VALUE = "com.yandex.auth.UID_VALUE"
        const val KEY_CLIENT_ID = "com.yandex.auth.CLIENT_ID"
        const val KEY_ACCESS_TOKEN = "com.yandex.passport.ACCESS_TOKEN"
        const val KEY_TOKEN_TYPE = "com.yandex.passport.TOKEN_TYPE"
        const val KEY_EXPIRES_IN = "com.yandex.passport.EXPIRES_IN"
        const val KEY_CODE = "com.yandex.passport.CODE"
        const val KEY_JWT_TOKEN = "com.yandex.passport.JWT_TOKEN"
        const val KEY_ALREADY_GRANTED_SCOPES = "com.yandex.passport.ALREADY_GRANTED_SCOPES"
        const val KEY_REQUESTED_SCOPES = "com.yandex.passport.REQUESTED_SCOPES"

        /**
         * The backend's answer to the accepted request: a token answer holds the token, its type and lifetime;
         * a code answer holds only the code (SessionInfo keeps it as its scope).
         */
        fun create(
            sessionInfo: SessionInfo,
            uid: PassportUid,
            clientId: String,
            jwtToken: JwtToken?,
            alreadyGrantedScopes: List<PermissionsResult.ScopeItem>,
            requestedScopes: List<PermissionsResult.ScopeItem>,
        ): AuthResult = AuthResult(
            uid,
            clientId,
            sessionInfo.clientId,
            sessionInfo.clientSecret,
            sessionInfo.expiresAt,
            sessionInfo.scope,
            jwtToken?.value,
            alreadyGrantedScopes.flatMap { scope -> scope.permissions.map { it.id } },
            requestedScopes.flatMap { scope -> scope.permissions.map { it.id } },
        )

        @JvmField
        val CREATOR: Parcelable.Creator<AuthResult> = object : Parcelable.Creator<AuthResult> {
            override fun createFromParcel(parcel: Parcel): AuthResult = AuthResult(
                parcel.readParcelable(PassportUid::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
            )

            override fun newArray(size: Int): Array<AuthResult?> = arrayOfNulls(size)
        }
    }
}

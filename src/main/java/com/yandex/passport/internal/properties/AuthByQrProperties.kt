/*
 * Describes the options for an authorization-by-QR screen: theme, environment, three button and
 * dialog flags, and an optional origin. It is a Parcelable passed in a Bundle under a private key;
 * toBundle writes it and fromBundle reads it back, throwing when the key is missing. Builder holds
 * mutable defaults (light theme, production, skip and settings buttons shown, dialog on error),
 * and build turns them into an instance.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.Theme
import com.yandex.passport.internal.Environment

class AuthByQrProperties(
    val theme: Theme,
    val environment: Environment,
    val isShowSkipButton: Boolean,
    val isShowSettingsButton: Boolean,
    val isFinishWithoutDialogOnError: Boolean,
    val origin: String?
) : Parcelable {
    fun toBundle(): Bundle = bundleOf(KEY_AUTH_BY_QR_PROPERTIES to this)

    override fun describeContents() = 0

    /**
     * Booleans are written as the ints 1 or 0, and the order here must match createFromParcel
     * field for field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(theme.name)
        writeParcelable(environment, flags)
        writeInt(if (isShowSkipButton) 1 else 0)
        writeInt(if (isShowSettingsButton) 1 else 0)
        writeInt(if (isFinishWithoutDialogOnError) 1 else 0)
        writeString(origin)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthByQrProperties) return false

        if (theme != other.theme) return false
        if (environment != other.environment) return false
        if (isShowSkipButton != other.isShowSkipButton) return false
        if (isShowSettingsButton != other.isShowSettingsButton) return false
        if (isFinishWithoutDialogOnError != other.isFinishWithoutDialogOnError) return false
        if (origin != other.origin) return false

        return true
    }

    override fun hashCode(): Int {
        var result = theme.hashCode()
        result = 31 * result + environment.hashCode()
        // Booleans contribute 1 or 0, the same values written to the parcel.
        result = 31 * result + (if (isShowSkipButton) 1 else 0)
        result = 31 * result + (if (isShowSettingsButton) 1 else 0)
        result = 31 * result + (if (isFinishWithoutDialogOnError) 1 else 0)
        result = 31 * result + (origin?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuthByQrProperties(theme=$theme, environment=$environment, " +
            "isShowSkipButton=$isShowSkipButton, isShowSettingsButton=$isShowSettingsButton, " +
            "isFinishWithoutDialogOnError=$isFinishWithoutDialogOnError, " +
            "origin=$origin)"
    }

    companion object {
        fun fromBundle(bundle: Bundle): AuthByQrProperties {
            // checkNotNull throws IllegalStateException, with the key in its message, when nothing
            // is stored under that key.
            return checkNotNull(bundle.getParcelable(KEY_AUTH_BY_QR_PROPERTIES)) { "No $KEY_AUTH_BY_QR_PROPERTIES in bundle" }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthByQrProperties> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // Any nonzero int reads back as true. The environment is unparcelled with this
                // class's class loader, and a missing theme or environment fails the non-null
                // assertion.
                AuthByQrProperties(
                    theme = Theme.valueOf(readString()!!),
                    environment = readParcelable<Environment>(AuthByQrProperties::class.java.classLoader)!!,
                    isShowSkipButton = readInt() != 0,
                    isShowSettingsButton = readInt() != 0,
                    isFinishWithoutDialogOnError = readInt() != 0,
                    origin = readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<AuthByQrProperties>(size)
        }
    }

    class Builder {
        var theme = Theme.LIGHT
        /**
         * Typed as the public api Environment so the property can hold either a public or an
         * internal value; the default is the internal PRODUCTION.
         */
        var environment: com.yandex.passport.api.Environment = Environment.PRODUCTION
        var isShowSkipButton = true
        var isShowSettingsButton: Boolean = true
        var isFinishWithoutDialogOnError = false
        var origin: String? = null

        fun build(): AuthByQrProperties {
            // The environment is converted to the internal Environment here.
            return AuthByQrProperties(
                theme = theme,
                environment = Environment.from(environment),
                isShowSkipButton = isShowSkipButton,
                isShowSettingsButton = isShowSettingsButton,
                isFinishWithoutDialogOnError = isFinishWithoutDialogOnError,
                origin = origin
            )
        }

        fun theme(theme: Theme): Builder {
            this.theme = theme
            return this
        }

        fun environment(environment: com.yandex.passport.api.Environment): Builder {
            // Any public environment is normalised through Environment.from before being stored.
            this.environment = Environment.from(environment)
            return this
        }

        /**
         * Only theme, environment and the skip button have fluent setters; the other fields are
         * set through their var properties.
         */
        fun showSkipButton(showSkipButton: Boolean): Builder {
            this.isShowSkipButton = showSkipButton
            return this
        }
    }

}

/**
 * Shared by toBundle and fromBundle, and private to this file.
 */
private const val KEY_AUTH_BY_QR_PROPERTIES = "auth_by_qr_properties"

/*
 * Holds the inputs for binding an account to a social application and passes them between
 * components as a Parcelable. Callers fill the Builder, and build() converts the client settings
 * and uid into the internal types. writeToParcel and CREATOR then write and restore the fields in
 * one fixed order. fromBundle reads the object back from a Bundle under a fixed key.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.ClientSettings
import com.yandex.passport.api.Theme
import com.yandex.passport.api.Uid
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.toAccountType
import com.yandex.passport.internal.entities.toUid
import com.yandex.passport.internal.util.ClassLoaderProvider
import kotlinx.parcelize.parcelableCreator

/**
 * Parameters for binding an account to a social application.
 */
data class SocialApplicationBindProperties(
    val filter: AccountFilter,
    val theme: Theme,
    val uid: PassportUid?,
    /**
     * Application name.
     */
    val applicationName: String,
    /**
     * Application client id.
     */
    val clientId: String?,
) : Parcelable {

    /**
     * Collects values through chained with* calls; filter and applicationName are lateinit and
     * must both be set before build().
     */
    class Builder {
        lateinit var filter: ClientSettings
        /**
         * Has no setter, so every object built here carries Theme.LIGHT.
         */
        val theme: Theme = Theme.LIGHT
        var uid: Uid? = null
        lateinit var applicationName: String
        var clientId: String? = null

        fun withFilter(filter: ClientSettings): Builder = apply {
            this.filter = filter
        }

        fun withUid(uid: Uid?): Builder = apply {
            // The uid is converted to PassportUid on input, and build() maps it again with
            // toUid(); a null uid stays null.
            this.uid = uid?.let { PassportUid.fromPassportUid(it) }
        }

        /**
         * Use to set application name.
         * @param applicationName application name.
         *
         */
        fun withApplicationName(applicationName: String): Builder = apply {
            this.applicationName = applicationName
        }

        /**
         * Sets client id.
         * @param clientId client id (may be null).
         */
        fun withClientId(clientId: String?): Builder = apply {
            this.clientId = clientId
        }

        fun build(): SocialApplicationBindProperties {
            // check throws IllegalStateException with these messages when a lateinit property was
            // never assigned, before build() would read it.
            check(::filter.isInitialized) { "You must set filter" }
            check(::applicationName.isInitialized) { "You must set applicationName" }
            return SocialApplicationBindProperties(
                filter = filter.toAccountType(),
                theme = theme,
                uid = uid?.toUid(),
                applicationName = applicationName,
                clientId = clientId,
            )
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly. An int flag comes before the uid,
     * 0 for null and 1 for present, so the reader knows whether a PassportUid follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        filter.writeToParcel(dest, flags)
        dest.writeString(theme.name)
        if (uid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            uid.writeToParcel(dest, flags)
        }
        dest.writeString(applicationName)
        dest.writeString(clientId)
    }

    companion object {
        fun fromBundle(bundle: Bundle): SocialApplicationBindProperties {
            // Sets the class loader before unmarshalling so the nested parcelable types can be
            // resolved; a missing key ends in IllegalStateException from error().
            bundle.classLoader = ClassLoaderProvider.getClassLoader()
            return bundle.getParcelable<SocialApplicationBindProperties>("passport-application-bind-properties")
                ?: error("Bundle has no ${SocialApplicationBindProperties::class.java.simpleName}")
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SocialApplicationBindProperties> = object : Parcelable.Creator<SocialApplicationBindProperties> {
            override fun createFromParcel(source: Parcel): SocialApplicationBindProperties {
                // Reads the fields in write order. A null theme or applicationName string fails on
                // !!, and an unknown theme name makes Theme.valueOf throw.
                return SocialApplicationBindProperties(
                    filter = parcelableCreator<AccountFilter>().createFromParcel(source),
                    theme = Theme.valueOf(source.readString()!!),
                    uid = if (source.readInt() != 0) parcelableCreator<PassportUid>().createFromParcel(source) else null,
                    applicationName = source.readString()!!,
                    clientId = source.readString(),
                )
            }

            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // requires.
            override fun newArray(size: Int): Array<SocialApplicationBindProperties?> {
                return arrayOfNulls(size)
            }
        }
    }

}

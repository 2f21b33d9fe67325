/*
 * Carries the settings for binding a social application: filter, theme, optional uid, application
 * name and optional client id, with value equality and Parcelable support. writeToParcel and
 * createFromParcel must use the same field order: filter, theme name, uid presence flag then uid,
 * application name, client id. fromBundle reads an instance stored under a fixed key and throws if
 * it is absent.
 */
package unnamed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class SocialApplicationBindProperties constructor(
    val filter: Filter,
    val theme: ThemeMode,
    val uid: Uid?,
    val applicationName: String,
    val clientId: String?
) : Parcelable {
    public override fun describeContents(): Int {
        return 0
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SocialApplicationBindProperties) return false

        if (filter != other.filter) return false
        if (theme != other.theme) return false
        if (uid != other.uid) return false
        if (applicationName != other.applicationName) return false
        if (clientId != other.clientId) return false

        return true
    }

    /**
     * Combines the same five fields that equals compares using a multiplier of 31, so equal
     * objects hash equally; a null uid or clientId contributes 0.
     */
    public override fun hashCode(): Int {
        var result = filter.hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + applicationName.hashCode()
        result = 31 * result + (clientId?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return "SocialApplicationBindProperties(filter=$filter, theme=$theme, uid=$uid, applicationName=$applicationName, clientId=$clientId)"
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        filter.writeToParcel(dest, flags)
        // Written by enum name and read back with valueOf, which throws for a name it does not
        // know.
        dest.writeString(theme.name)
        // A 0 or 1 marker tells the reader whether a uid follows, since the uid itself is written
        // by its own writeToParcel and has no null form.
        if (uid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            uid.writeToParcel(dest, flags)
        }

        dest.writeString(applicationName)
        // writeString accepts null, so a missing clientId comes back as null from readString.
        dest.writeString(clientId)
    }

    public class PropertiesCreator internal constructor() : Parcelable.Creator<SocialApplicationBindProperties> {
        override fun newArray(size: Int): Array<SocialApplicationBindProperties?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): SocialApplicationBindProperties {
            // Constructor arguments are evaluated left to right, which reproduces the write order.
            // A 0 marker skips reading any uid bytes.
            return SocialApplicationBindProperties(
                Filter.CREATOR.createFromParcel(source),
                ThemeMode.valueOf(source.readString()!!),
                if (source.readInt() == 0) null else Uid.CREATOR.createFromParcel(source),
                source.readString()!!,
                source.readString()
            )
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SocialApplicationBindProperties> = PropertiesCreator()

        /**
         * @throws IllegalStateException если бандл не содержит
         * необходимого параметра.
         */
        public fun fromBundle(bundle: Bundle): SocialApplicationBindProperties {
            // Setting the class loader lets getParcelable create this class and the parcelables
            // nested in it.
            bundle.classLoader = getClassLoader()
            // A missing key yields null, which becomes an IllegalStateException naming this class.
            return bundle.getParcelable<SocialApplicationBindProperties>(KEY_PROPERTIES) ?: run {
                throw IllegalStateException(
                    "Bundle has no ${
                        SocialApplicationBindProperties::class.java.simpleName
                    }"
                )
            }
        }

        private const val KEY_PROPERTIES = "passport-application-bind-properties"
    }
}

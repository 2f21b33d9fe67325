/*
 * Holds the parameters for starting a logout and moves them between Android components as a
 * Parcelable, either directly or inside a Bundle under one fixed key. writeToParcel and
 * LogoutPropertiesCreator must agree on field order: uid, theme name, source, then the two flags
 * as ints. equals, hashCode and toString are written by hand over all five fields, giving value
 * equality. toBundle and fromBundle are the paired entry points for the Bundle form.
 */
package unnamed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.util.ClassLoaderProvider as ClassLoaders
import kotlinx.parcelize.parcelableCreator

/**
 * Параметры начала логаута
 *
 * @param theme            [ThemeMode] тема, которой следует оформить внешний вид
 */
class LogoutProperties(
    val uid: PassportUid,
    val theme: ThemeMode,
    val source: String?,
    val isWhiteLabel: Boolean,
    val canLogoutOnDevice:Boolean
) : Parcelable {

    /**
     * Zero marks the contents as holding no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogoutProperties) return false
        if (uid != other.uid) return false
        if (theme != other.theme) return false
        if (source != other.source) return false
        if (isWhiteLabel != other.isWhiteLabel) return false
        if (canLogoutOnDevice != other.canLogoutOnDevice) return false

        return true
    }

    /**
     * Combines the fields with the usual multiplier of 31. A null source adds 0, and each flag
     * adds 1 or 0, so with both flags true the last two steps give (r*31+1)*31+1.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (if (isWhiteLabel) 1 else 0)
        result = 31 * result + (if (canLogoutOnDevice) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "LogoutProperties(uid=$uid, theme=$theme, source=$source, isWhiteLabel=$isWhiteLabel, canLogoutOnDevice=$canLogoutOnDevice)"
    }


    /**
     * The order here must match createFromParcel exactly, because a Parcel is read by position, so
     * adding a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        uid.writeToParcel(dest, flags)
        // The theme is written by enum name, so reading it back uses ThemeMode.valueOf, which
        // throws for a name that is not a constant.
        dest.writeString(theme.name)
        dest.writeString(source)
        dest.writeInt(if (isWhiteLabel) 1 else 0)
        dest.writeInt(if (canLogoutOnDevice) 1 else 0)
    }

    /**
     * @suppress
     */
    @Suppress("SpellCheckingInspection")
    fun toBundle(): Bundle = bundleOf(LOGOUT_PROPERTIES_KEY to this)

    companion object {

        /**
         * @suppress
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LogoutProperties> = LogoutPropertiesCreator()

        /**
         * Десериализация [LogoutProperties] из [Bundle]
         */
        fun fromBundle(bundle: Bundle): LogoutProperties {
            // The class loader must be set before getParcelable, or the Bundle cannot resolve
            // LogoutProperties and PassportUid when unparcelling. A missing key throws instead of
            // returning null.
            bundle.classLoader = ClassLoaders.getClassLoader()
            return bundle.getParcelable(LOGOUT_PROPERTIES_KEY)
                ?: error("Bundle has no ${LogoutProperties::class.java.simpleName}")
        }
    }

    @Suppress("DEPRECATION")
    internal class LogoutPropertiesCreator : Parcelable.Creator<LogoutProperties> {

        /**
         * A null theme string throws at the !! check, and any nonzero int reads back as true.
         */
        override fun createFromParcel(source: Parcel): LogoutProperties =
            LogoutProperties(
                parcelableCreator<PassportUid>().createFromParcel(source),
                ThemeMode.valueOf(source.readString()!!),
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0
            )

        /**
         * Returns an array of nulls for the caller to fill.
         */
        override fun newArray(size: Int): Array<LogoutProperties?> =
            arrayOfNulls(size)
    }

}

/**
 * Private to this file and used by both toBundle and fromBundle, so the writer and the reader
 * share one key.
 */
private const val LOGOUT_PROPERTIES_KEY = "passport-logout-properties"

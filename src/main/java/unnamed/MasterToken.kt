/*
 * Wraps an optional master token string as a Parcelable value, where null means there is no token
 * and requireValue throws InvalidTokenException.
 */
package unnamed

import android.os.Parcelable
import com.yandex.passport.internal.network.exception.InvalidTokenException
import kotlinx.parcelize.Parcelize

@Parcelize
data class MasterToken(val value: String?) : Parcelable {

    @Throws(InvalidTokenException::class)
    fun requireValue(): String = value ?: throw InvalidTokenException()

    val valueOrDash: String
        get() = value ?: "-"

    /**
     * A null value and either placeholder string both count as invalid.
     */
    fun isInvalid(): Boolean = value == null || value == "invalid_master_token" || value == "-"

    companion object {
        /**
         * Создать токен.
         *
         * @param value токен или null
         * @return [MasterToken]
         */
        @JvmStatic
        fun create(value: String?): MasterToken {
            // Empty and dash inputs become null, so create("") and create("-") both give a token
            // whose isInvalid is true.
            val v = value?.takeIf { it.isNotEmpty() && it != "-" }
            return MasterToken(v)
        }
    }
}

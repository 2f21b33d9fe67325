/*
 * Describes each kind of authentication request as a sealed hierarchy, so a when over AuthRequest
 * can be checked for exhaustiveness. Each subclass fixes its AuthMode2 through the base
 * constructor and carries only the fields that mode needs. Login-style flows hold LoginProperties
 * through PropertiesAuthRequest, URL-driven flows hold a url, uid and theme, and AuthSdk and
 * UserMenu stand apart. Every subclass writes equals, hashCode and toString by hand from all of
 * its constructor fields, so two requests match only when they are the same subclass with equal
 * fields.
 */
package unnamed

/**
 * Callers never pass the mode in. Each subclass supplies one constant AuthMode2, so a given
 * subclass always reports the same mode.
 */
sealed class AuthRequest(val mode: AuthMode2) {

    /**
     * Groups the requests that expose LoginProperties through one abstract property. AuthSdk also
     * has properties but extends AuthRequest directly, so a check for PropertiesAuthRequest does
     * not match it.
     */
    sealed class PropertiesAuthRequest(mode: AuthMode2): AuthRequest(mode) {
        abstract val properties: LoginProperties
    }

    class Login(
        val loginHint: String?,
        override val properties: LoginProperties,
    ): PropertiesAuthRequest(mode = AuthMode2.Login) {

        /**
         * Two Login requests are equal only when both loginHint and properties match. Login is
         * final, so the is-check also rejects any other subclass, even one with the same
         * properties.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Login) return false

            if (loginHint != other.loginHint) return false
            if (properties != other.properties) return false

            return true
        }

        /**
         * Combines the fields with the usual 31 multiplier and treats a null loginHint as 0. For
         * example, Login(null, p) hashes to 31 * 0 + p.hashCode(), the same as Registration(p);
         * that is allowed because equals still tells them apart. Any field added to equals must
         * also be added here, or equal objects could hash differently.
         */
        override fun hashCode(): Int {
            var result = loginHint?.hashCode() ?: 0
            result = 31 * result + properties.hashCode()
            return result
        }

        override fun toString(): String {
            return "Login(loginHint=$loginHint, properties=$properties)"
        }
    }

    class Registration(
        override val properties: LoginProperties,
    ): PropertiesAuthRequest(mode = AuthMode2.Registration) {

        /**
         * Registration has no field besides properties, so its equality and hash reduce to those
         * of properties.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Registration) return false

            if (properties != other.properties) return false

            return true
        }

        override fun hashCode(): Int {
            return properties.hashCode()
        }

        override fun toString(): String {
            return "Registration(properties=$properties)"
        }
    }

    class PhoneConfirm(
        val uid: Uid2,
        val phoneNumber: String?,
        val editable: Boolean,
        override val properties: LoginProperties,
    ): PropertiesAuthRequest(mode = AuthMode2.PhoneConfirm) {

        /**
         * All four fields take part, including editable, so the same uid and phone with a
         * different editable flag give a different request.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PhoneConfirm) return false

            if (uid != other.uid) return false
            if (phoneNumber != other.phoneNumber) return false
            if (editable != other.editable) return false
            if (properties != other.properties) return false

            return true
        }

        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = 31 * result + (phoneNumber?.hashCode() ?: 0)
            // The Boolean adds 1 for true and 0 for false, which keeps the hash in step with what
            // equals compares.
            result = 31 * result + (if (editable) 1 else 0)
            result = 31 * result + properties.hashCode()
            return result
        }

        override fun toString(): String {
            return "PhoneConfirm(uid=$uid, phoneNumber=$phoneNumber, editable=$editable, properties=$properties)"
        }
    }

    class Turbo(
        val phoneNumber: String?,
        val email: String?,
        val firstName: String?,
        val lastName: String?,
        override val properties: LoginProperties,
    ): PropertiesAuthRequest(mode = AuthMode2.Turbo) {

        /**
         * Every contact field is nullable and compared with ==, so two nulls match while null and
         * an empty string do not.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Turbo) return false

            if (phoneNumber != other.phoneNumber) return false
            if (email != other.email) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (properties != other.properties) return false

            return true
        }

        override fun hashCode(): Int {
            // Each null field contributes 0 before the next multiply. With all four contact fields
            // null, the result is simply properties.hashCode().
            var result = phoneNumber?.hashCode() ?: 0
            result = 31 * result + (email?.hashCode() ?: 0)
            result = 31 * result + (firstName?.hashCode() ?: 0)
            result = 31 * result + (lastName?.hashCode() ?: 0)
            result = 31 * result + properties.hashCode()
            return result
        }

        override fun toString(): String {
            return "Turbo(phoneNumber=$phoneNumber, email=$email, firstName=$firstName, lastName=$lastName, properties=$properties)"
        }
    }

    class Phonish(
        override val properties: LoginProperties,
    ): PropertiesAuthRequest(mode = AuthMode2.Phonish) {

        /**
         * Same rule as Registration: only properties decides equality. The is-check keeps a
         * Phonish and a Registration with equal properties apart.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Phonish) return false

            if (properties != other.properties) return false

            return true
        }

        override fun hashCode(): Int {
            return properties.hashCode()
        }

        override fun toString(): String {
            return "Phonish(properties=$properties)"
        }
    }

    class Relogin(
        val login: String?,
        val uid: Uid2,
        val editable: Boolean,
        override val properties: LoginProperties,
    ): PropertiesAuthRequest(mode = AuthMode2.Relogin) {

        /**
         * Compares login, uid, editable and properties in that order. hashCode below folds them in
         * the same order, starting from 0 when login is null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Relogin) return false

            if (login != other.login) return false
            if (uid != other.uid) return false
            if (editable != other.editable) return false
            if (properties != other.properties) return false

            return true
        }

        override fun hashCode(): Int {
            var result = login?.hashCode() ?: 0
            result = 31 * result + uid.hashCode()
            result = 31 * result + (if (editable) 1 else 0)
            result = 31 * result + properties.hashCode()
            return result
        }

        override fun toString(): String {
            return "Relogin(login=$login, uid=$uid, editable=$editable, properties=$properties)"
        }
    }

    /**
     * URL-driven request without LoginProperties. The url may be null, while uid and theme are
     * required.
     */
    class AccountUpgrade(
        val url: String?,
        val uid: Uid2,
        val theme: Theme2,
    ): AuthRequest(mode = AuthMode2.Upgrade) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccountUpgrade) return false

            // The url goes through StringUtils helpers in equals, hashCode and toString rather
            // than through plain operators. Keep all three on the same helpers so that equal
            // objects still share a hash.
            if (!StringUtils.equalsNullable(url, other.url)) return false
            if (uid != other.uid) return false
            if (theme != other.theme) return false

            return true
        }

        override fun hashCode(): Int {
            var result = StringUtils.hashCodeNullable(url)
            result = 31 * result + uid.hashCode()
            result = 31 * result + theme.hashCode()
            return result
        }

        override fun toString(): String {
            return "AccountUpgrade(url=${StringUtils.toStringNullable(url)}, uid=$uid, theme=$theme)"
        }
    }

    /**
     * Same shape and equality rules as AccountUpgrade; only the class and its mode differ. The
     * is-check means a Bear never equals an AccountUpgrade with identical fields.
     */
    class Bear(
        val url: String?,
        val uid: Uid2,
        val theme: Theme2,
    ): AuthRequest(mode = AuthMode2.Bear) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Bear) return false

            if (!StringUtils.equalsNullable(url, other.url)) return false
            if (uid != other.uid) return false
            if (theme != other.theme) return false

            return true
        }

        override fun hashCode(): Int {
            var result = StringUtils.hashCodeNullable(url)
            result = 31 * result + uid.hashCode()
            result = 31 * result + theme.hashCode()
            return result
        }

        override fun toString(): String {
            return "Bear(url=${StringUtils.toStringNullable(url)}, uid=$uid, theme=$theme)"
        }
    }

    /**
     * Like AccountUpgrade and Bear, it carries url, uid and theme, under its own AuthQr mode.
     */
    class AuthQr(
        val url: String?,
        val uid: Uid2,
        val theme: Theme2,
    ): AuthRequest(mode = AuthMode2.AuthQr) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthQr) return false

            if (!StringUtils.equalsNullable(url, other.url)) return false
            if (uid != other.uid) return false
            if (theme != other.theme) return false

            return true
        }

        override fun hashCode(): Int {
            var result = StringUtils.hashCodeNullable(url)
            result = 31 * result + uid.hashCode()
            result = 31 * result + theme.hashCode()
            return result
        }

        override fun toString(): String {
            return "AuthQr(url=${StringUtils.toStringNullable(url)}, uid=$uid, theme=$theme)"
        }
    }

    /**
     * Like the other URL-driven requests, it is equal only to another WebUrlPush with the same
     * url, uid and theme.
     */
    class WebUrlPush(
        val url: String?,
        val uid: Uid2,
        val theme: Theme2,
    ): AuthRequest(mode = AuthMode2.WebUrlPush) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WebUrlPush) return false

            if (!StringUtils.equalsNullable(url, other.url)) return false
            if (uid != other.uid) return false
            if (theme != other.theme) return false

            return true
        }

        override fun hashCode(): Int {
            var result = StringUtils.hashCodeNullable(url)
            result = 31 * result + uid.hashCode()
            result = 31 * result + theme.hashCode()
            return result
        }

        override fun toString(): String {
            return "WebUrlPush(url=${StringUtils.toStringNullable(url)}, uid=$uid, theme=$theme)"
        }
    }

    /**
     * Holds LoginProperties as a plain val, not an override, because the class sits outside
     * PropertiesAuthRequest. clientId, responseType and selectedUid are required; only callerAppId
     * may be null.
     */
    class AuthSdk(
        val clientId: String,
        val responseType: String,
        val properties: LoginProperties,
        val forceConfirm: Boolean,
        val selectedUid: Uid2,
        val callerAppId: String?,
    ): AuthRequest(mode = AuthMode2.AuthSdk) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthSdk) return false

            if (clientId != other.clientId) return false
            if (responseType != other.responseType) return false
            if (properties != other.properties) return false
            if (forceConfirm != other.forceConfirm) return false
            if (selectedUid != other.selectedUid) return false
            if (callerAppId != other.callerAppId) return false

            return true
        }

        /**
         * Folds all six fields in declaration order. forceConfirm adds 1 or 0, and a null
         * callerAppId makes the last step just 31 times the running value.
         */
        override fun hashCode(): Int {
            var result = clientId.hashCode()
            result = 31 * result + responseType.hashCode()
            result = 31 * result + properties.hashCode()
            result = 31 * result + (if (forceConfirm) 1 else 0)
            result = 31 * result + selectedUid.hashCode()
            result = 31 * result + (callerAppId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "AuthSdk(clientId=$clientId, responseType=$responseType, properties=$properties, forceConfirm=$forceConfirm, selectedUid=$selectedUid, callerAppId=$callerAppId)"
        }
    }

    /**
     * Like the URL-driven requests but with no theme, so only url and uid decide equality and
     * hash.
     */
    class AuthQrWithoutQr(
        val url: String?,
        val uid: Uid2,
    ): AuthRequest(mode = AuthMode2.AuthQrWithoutQr) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthQrWithoutQr) return false

            if (!StringUtils.equalsNullable(url, other.url)) return false
            if (uid != other.uid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = StringUtils.hashCodeNullable(url)
            result = 31 * result + uid.hashCode()
            return result
        }

        override fun toString(): String {
            return "AuthQrWithoutQr(url=${StringUtils.toStringNullable(url)}, uid=$uid)"
        }
    }

    /**
     * Carries only a theme. Two UserMenu requests with equal themes are equal and hash to
     * theme.hashCode().
     */
    class UserMenu(
        val theme: Theme2,
    ): AuthRequest(mode = AuthMode2.UserMenu) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserMenu) return false

            if (theme != other.theme) return false

            return true
        }

        override fun hashCode(): Int {
            return theme.hashCode()
        }

        override fun toString(): String {
            return "UserMenu(theme=$theme)"
        }
    }
}

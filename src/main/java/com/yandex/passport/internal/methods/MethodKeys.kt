/*
 * Binds the provider methods' values to Bundle entries. Key objects read and write one entry under
 * their key string, and each …Parameter or …Request class pairs a caller's value with one key,
 * writing it through that key's put when the method bundle is filled. Several keys here share a
 * key string or reuse another key object, so they reach the same bundle entry.
 */
package com.yandex.passport.internal.methods

import android.net.Uri
import android.os.Bundle
import com.yandex.passport.api.UpgradeStatus
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.JwtToken
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import com.yandex.passport.internal.properties.AutoLoginProperties
import unnamed.MasterTokenKey
import unnamed.PushDataKey

// The keys and arguments of the provider's methods that have no file of their own. Where a method
// writes with one key object and reads with another, both use the same bundle key.

open class BooleanKey(override val key: String) : BundleKey<Boolean> {
    /**
     * Bundle.getBoolean gives false when the entry is missing, so an absent flag reads as false.
     */
    override fun get(bundle: Bundle): Boolean = bundle.getBoolean(key)

    override fun put(bundle: Bundle, value: Boolean) = bundle.putBoolean(key, value)
}

open class IntKey(override val key: String) : BundleKey<Int> {
    /**
     * A missing entry reads as 0.
     */
    override fun get(bundle: Bundle): Int = bundle.getInt(key)

    override fun put(bundle: Bundle, value: Int) = bundle.putInt(key, value)
}

object JwtTokenKey : ParcelableValueKey<JwtToken>("jwt-token")

/**
 * This key has the same key string as DisabledFlagKey below, so a value written with either one is
 * read by the other.
 */
object AutoLoginFromSmartlockDisabledKey : BooleanKey("is-auto-login-disabled")

object DisabledFlagKey : BooleanKey("is-auto-login-disabled")

object UriResultKey : ParcelableValueKey<Uri>("uri")

/**
 * get and put never use the "uid-pair" string itself; the pair is stored as two entries under
 * ParentUidKey and ChildUidKey.
 */
object UidPairKey : BundleKey<Pair<PassportUid, PassportUid>> {
    override val key: String = "uid-pair"

    /**
     * Both halves must be present, because each is read through its own key's get.
     */
    override fun get(bundle: Bundle): Pair<PassportUid, PassportUid> =
        ParentUidKey.get(bundle) to ChildUidKey.get(bundle)

    override fun put(bundle: Bundle, value: Pair<PassportUid, PassportUid>) {
        ParentUidKey.put(bundle, value.first)
        ChildUidKey.put(bundle, value.second)
    }
}

class UidPairParameter(uids: Pair<PassportUid, PassportUid>) : MethodParameter<Pair<PassportUid, PassportUid>>(UidPairKey, uids)

/**
 * This is also the second half of UidPairKey, so ChildUidParameter and UidPairParameter write the
 * same entry.
 */
object ChildUidKey : ParcelableValueKey<PassportUid>("child-uid")

class ChildUidParameter(uid: PassportUid) : MethodParameter<PassportUid>(ChildUidKey, uid)

object PersonProfileKey : ParcelableValueKey<PersonProfile>("person-profile", true)

class PersonProfileParameter(personProfile: PersonProfile) : MethodParameter<PersonProfile>(PersonProfileKey, personProfile)

class ClientTokenParameter(clientToken: ClientToken) : MethodParameter<ClientToken>(PassportClientTokenMethod, clientToken)

object RawJsonKey : StringBundleKey("raw-json")

class RawJsonParameter(rawJson: String) : MethodParameter<String>(RawJsonKey, rawJson)

/** A bundle carried whole under [key] (unnamed.PushDataKey: the push the host forwards). */
open class NamedKey(override val key: String) : BundleKey<Bundle> {

    /**
     * An absent nested bundle fails with IllegalStateException naming the key, instead of
     * returning null.
     */
    override fun get(bundle: Bundle): Bundle = bundle.getBundle(key) ?: error("can't get required bundle $key")

    override fun put(bundle: Bundle, value: Bundle) = bundle.putBundle(key, value)
}

class PushDataParameter(pushData: Bundle) : MethodParameter<Bundle>(PushDataKey, pushData)

class PaymentAuthArgumentsParameter(arguments: PaymentAuthArguments?) :
    MethodParameter<PaymentAuthArguments?>(PaymentAuthArgumentsKey, arguments)

/**
 * It is a KeyedRequest rather than a MethodParameter, but it fills the bundle the same way,
 * through the key's put.
 */
class NeedDisplayNameVariantsRequest(need: Boolean) : KeyedRequest<Boolean>(NeedDisplayNameVariantsKey, need)

class MasterTokenParameter(masterTokenValue: String) : MethodParameter<String>(MasterTokenKey, masterTokenValue)

object IsClientBoundKey : BooleanKey("is-client-bound")

class IsClientBoundParameter(isClientBound: Boolean) : MethodParameter<Boolean>(IsClientBoundKey, isClientBound)

class ClientCredentialsParameter(credentials: Credentials?) : MethodParameter<Credentials?>(ClientCredentialsMethod, credentials)

/**
 * The avatar uri is written under UriResultKey, the same "uri" entry that key uses elsewhere.
 */
class AvatarUriParameter(uri: Uri) : MethodParameter<Uri>(UriResultKey, uri)

object AccountsListKey : ParcelableListKey<AccountInfo>("passport-account-list", true)

object AccountUpgradeStatusKey : EnumKey<UpgradeStatus>("account-upgrade-status", UpgradeStatus::class)

class AcceptAuthUrlParameter(uri: Uri) : MethodParameter<Uri>(UrlMethod, uri)

object AcceptAuthInTrackKey : BooleanKey("accept-auth-in-track")

/**
 * Same key string as AutoLoginPropertiesKey, so either object reads what the other wrote.
 */
object PropertiesKey : ParcelableValueKey<AutoLoginProperties>("passport-auto-login-properties-value")

object AutoLoginPropertiesKey : ParcelableValueKey<AutoLoginProperties>("passport-auto-login-properties-value")

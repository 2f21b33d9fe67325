/*
 * Pins down rules of the sign-in core directly, without going through the provider. It covers how
 * uid values map to environments and round-trip through serialized strings, and how user info meta
 * text splits into time and eTag. It also covers how alias types give account types, and how a
 * failed method result survives the bundle round trip.
 */
package com.yandex.passport.internal

import com.yandex.passport.api.AccountType
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.methods.ApiMethod2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of the sign-in core that the API relies on. */
@RunWith(RobolectricTestRunner::class)
class PassportRulesTest {

    @Test
    fun uidRangesPickTheEnvironmentAndSerializedUidsRoundTrip() {
        // Each value lies in a different range, and the value alone gives the environment.
        assertEquals(Environment.TEAM_TESTING, PassportUid.fromValue(1_100_000_000_000_001L).environment)
        assertEquals(Environment.TEAM_PRODUCTION, PassportUid.fromValue(1_120_000_000_000_001L).environment)
        assertEquals(Environment.PRODUCTION, PassportUid.fromValue(1_130_000_000_000_001L).environment)
        val uid = PassportUid.create(Environment.TESTING, 42L)
        assertEquals(uid, PassportUid.fromSerialized(uid.toSerializedString()))
        // A serialized uid with a zero value or with no value parses to null instead of throwing.
        assertNull(PassportUid.fromSerialized("3:0"))
        assertNull(PassportUid.fromSerialized("3:"))
    }

    @Test
    fun userInfoMetaKeepsTimeAndETag() {
        // Meta text is a time and an eTag joined by a colon, and formatting the parsed parts
        // rebuilds the input. An empty eTag or a text without the colon gives a null eTag.
        val (eTag, time) = UserInfo.parseMeta("120:abc")
        assertEquals("abc", eTag)
        assertEquals("120:abc", UserInfo.formatMeta(time, eTag))
        assertNull(UserInfo.parseMeta("120:").first)
        assertNull(UserInfo.parseMeta("broken").first)
    }

    @Test
    fun aliasTypeGivesTheAccountType() {
        // For alias 10 the account type depends on hasPlus, while alias 2 throws
        // IllegalStateException.
        assertEquals(AccountType.MUSIC_PHONISH, AccountType.fromAlias(10, hasPlus = true))
        assertEquals(AccountType.PHONISH, AccountType.fromAlias(10, hasPlus = false))
        val error = runCatching { AccountType.fromAlias(2, hasPlus = false) }.exceptionOrNull()
        assertTrue(error is IllegalStateException)
    }

    @Test
    fun aFailedMethodTravelsAsItsException() {
        val uid = PassportUid.create(Environment.PRODUCTION, 7L)
        val method = ApiMethod2.GetAccountByUidMethod(uid)
        // The failure is packed into a result bundle by the original method, and the arguments
        // travel separately through toBundle and are rebuilt by method name. Reading the result
        // through the rebuilt method restores both the uid and the exception type.
        val bundle = method.toResultBundle { Result.failure(AccountNotFoundException(uid)) }
        val rebuilt = ApiMethod2.createMethod(method.method, method.toBundle()) as ApiMethod2.GetAccountByUidMethod
        assertEquals(uid, rebuilt.uid)
        assertTrue(rebuilt.fromBundle(bundle).exceptionOrNull() is AccountNotFoundException)
    }
}

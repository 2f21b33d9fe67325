package com.yandex.passport

import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.network.exception.InvalidTokenException
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.provider.InternalProvider
import example.passport.PassportBackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppIdentity
import unnamed.DataStoreManagerImpl
import unnamed.MasterTokenTombstoneManagerImpl
import unnamed.dataStore

/** A master token the backend rejects to a request gets a tombstone of this application. */
@RunWith(RobolectricTestRunner::class)
class MasterTokenTombstoneTest {
    private lateinit var backend: PassportBackendServer
    private val properties = PassportProperties(mapOf(Environment.PRODUCTION to Credentials("app-client", "app-secret")))

    @Before
    fun setUp() {
        backend = PassportBackendServer()
        System.setProperty("mobileproxy.passport.example", backend.baseUrl)
        InternalProvider.properties = properties
    }

    @After
    fun tearDown() {
        System.clearProperty("mobileproxy.passport.example")
        backend.close()
    }

    @Test
    fun rejectedMasterTokenGetsATombstone() {
        backend.addAccount("nina", "pass-11", "Nina")
        val masterToken = backend.issueMasterToken("nina", "pass-11")
        val app = RuntimeEnvironment.getApplication()
        val api = PassportApiFactory.create(app)
        val uid = api.addAccount(Environment.PRODUCTION, masterToken).uid
        val tombstones = MasterTokenTombstoneManagerImpl(DataStoreManagerImpl(dataStore(app)), AppIdentity(app, properties))

        api.performSync(uid)
        assertTrue(runBlocking { tombstones.isMasterTokenValid(masterToken) })

        backend.revokeTokens("nina")
        assertTrue(runCatching { api.performSync(uid) }.exceptionOrNull() is InvalidTokenException)
        assertFalse(runBlocking { tombstones.isMasterTokenValid(masterToken) })
    }
}

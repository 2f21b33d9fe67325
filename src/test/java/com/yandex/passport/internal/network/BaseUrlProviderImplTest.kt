package com.yandex.passport.internal.network

import com.yandex.passport.internal.Environment
import example.passport.BackendRequestParts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The built-in hosts an environment's requests go to when no setting or flag names another. */
@RunWith(RobolectricTestRunner::class)
class BaseUrlProviderImplTest {

    @Test
    fun theRcSocialUrlIsTheRcSocialHost() {
        BackendRequestParts().use { parts ->
            assertEquals("https://social-rc.ru.example", parts.baseUrls.getSocialUrl(Environment.RC))
        }
    }
}

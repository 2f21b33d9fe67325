package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.sloth.SlothChannels
import com.yandex.passport.internal.sloth.SlothRequest
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.StatusOkResult
import com.yandex.passport.internal.sloth.command.data.SamlSsoAuthData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import result.Result

/**
 * Job B (the web sign-in page's commands): samlSsoAuth hands the page's SSO url to the session's host as a
 * SamlSsoAuth request; without the url the page gets samlSsoUrl_missing and nothing is requested.
 */
class SamlSsoAuthPerformerTest {

    @Test
    fun theUrlGoesToTheHostAsASamlSsoRequest() = runBlocking {
        val channels = SlothChannels()
        val url = CommonUrl("https://sso.example/saml?id=1")

        val result = SamlSsoAuthPerformer(channels).perform(SamlSsoAuthData(url))

        assertEquals(Result.Success(StatusOkResult), result)
        assertEquals(SlothRequest.SamlSsoAuth(url), channels.requests.first())
    }

    @Test
    fun withoutTheUrlTheCommandFailsWithMissingArg() = runBlocking {
        val channels = SlothChannels()

        val result = SamlSsoAuthPerformer(channels).perform(SamlSsoAuthData(null))

        assertTrue(result is Result.Failure)
        assertEquals("samlSsoUrl_missing", ((result as Result.Failure).error as CommandError).code)
        assertEquals(0, channels.requests.let { (it as kotlinx.coroutines.flow.SharedFlow<*>).replayCache.size })
    }
}

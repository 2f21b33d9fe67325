/*
 * Each test builds the use case from the process-wide component's login controller, flag
 * repository and suggested-language use case, then runs `execute` with `Params` whose callbacks
 * each append one route name to a shared list. The assertions read that list. Each `execute`
 * finishes inside its own `runBlocking` before the next begins, so the list order is the order of
 * the starts. The backend rule supplies the accounts that the login controller's requests see.
 */
package unnamed

import com.yandex.passport.api.AccountType
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.Partitions
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.domik.DomikTrack
import example.passport.PassportBackendRule
import java.util.EnumSet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The sign-in wizard's start (StartAuthorizationUseCase, on the process component's login controller) against the
 * backend stand-in: a login with a password goes on to the password screen on the started track; an unknown login,
 * to which the backend gives a registration track, goes on to registration; a start whose caller goes away reports
 * no error.
 */
@RunWith(RobolectricTestRunner::class)
class StartAuthorizationUseCaseTest {
    /**
     * A JUnit rule, so each test gets its own backend; accounts are added through `backend.server`
     * before the start that looks them up.
     */
    @get:Rule
    val backend = PassportBackendRule()

    @Test
    fun aKnownLoginGoesToThePasswordAndAnUnknownOneToRegistration() {
        backend.server.addAccount("nina", "pass-11", "Nina")
        val component = PassportDi.getPassportProcessGlobalComponent()
        // `DefaultCoroutineScopes` runs the start's work on real dispatchers, and `runBlocking`
        // below waits for all of it.
        val useCase = StartAuthorizationUseCase(
            component.loginController, component.flagRepository, AuthErrorMapper(), component.suggestedLanguageUseCase,
            DefaultCoroutineScopes(),
        )

        val routes = mutableListOf<String>()
        var passwordTrack: DomikTrack? = null

        // `getOrThrow` turns a failed start into a failed test; a failure reported through
        // `onError` shows up in `routes` as "error …" instead.
        runBlocking { useCase.execute(params("nina", routes) { passwordTrack = it }) }.getOrThrow()
        // "nobody" was never added to the backend; no `onPassword` is passed, so the default no-op
        // lambda is used.
        runBlocking { useCase.execute(params("nobody", routes)) }.getOrThrow()

        // Exactly two entries, one per start and in order, so neither start reported an error or
        // any second route.
        assertEquals(listOf("password", "register"), routes)
        // A non-null `trackId` shows the start obtained a track from the backend before choosing
        // the password route.
        assertNotNull(passwordTrack!!.trackId)
        assertEquals("nina", passwordTrack!!.login)
    }

    @Test
    fun aStartWhoseCallerGoesAwayDuringTheLanguageLookupReportsNoError() {
        backend.server.addAccount("nina", "pass-11", "Nina")
        val component = PassportDi.getPassportProcessGlobalComponent()
        // `lateinit`: the dispatcher below reads `caller`, which is only assigned by `launch`. A
        // default `launch` inside `runBlocking` queues its body on the blocking loop, so `caller`
        // is set before the body can reach the io dispatcher.
        lateinit var caller: Job
        // The start's io dispatcher; the caller goes away (its job is cancelled) when the language lookup returns to it.
        val io = object : CoroutineDispatcher() {
            var dispatches = 0
            override fun dispatch(context: CoroutineContext, block: Runnable) {
                // The increment runs first, so the first dispatch sees 1 and only the second
                // cancels. The block is still handed to `Dispatchers.IO` either way, so the
                // coroutine resumes and meets its cancelled job rather than hanging.
                if (++dispatches == 2) caller.cancel()
                Dispatchers.IO.dispatch(context, block)
            }
        }
        // Interface delegation: every scope except `io` comes from `DefaultCoroutineScopes`.
        val dispatchers = object : CoroutineScopes by DefaultCoroutineScopes() {
            override val io = io
        }
        val useCase = StartAuthorizationUseCase(
            component.loginController, component.flagRepository, AuthErrorMapper(), component.suggestedLanguageUseCase, dispatchers,
        )
        val routes = mutableListOf<String>()

        // `runBlocking` returns only once its child `caller` has finished, whether normally or by
        // cancellation.
        runBlocking {
            caller = launch {
                // The result is not unwrapped here: the coroutine is cancelled before it could
                // produce one.
                useCase.execute(params("nina", routes))
            }
        }

        assertTrue(caller.isCancelled)
        // An empty list means neither `onError` nor any route callback ran after the cancellation.
        assertEquals(emptyList<String>(), routes)
    }

    /** A start of [login] whose every route and error is written down in [routes]. */
    private fun params(login: String, routes: MutableList<String>, onPassword: (DomikTrack) -> Unit = {}) =
        StartAuthorizationUseCase.Params(
            authTrack = DomikTrack.create(loginProperties).withLogin(login),
            onCanAuthorizeByMagicLink = { routes += "magic link" },
            onCanAuthorizeBySms = { routes += "sms" },
            onCanAuthorizeByPasswordInstant = { routes += "password instant" },
            onCanAuthorizeShowPassword = { routes += "password"; onPassword(it) },
            onCanAuthorizeByLoginRestore = { routes += "login restore" },
            onCanRegister = { routes += "register" },
            onCanLiteRegister = { routes += "lite register" },
            onSocialAuth = { routes += "social" },
            onError = { _, error -> routes += "error ${error.errorCode}" },
        )

    /**
     * Initialised when the test instance is constructed, before any test calls `params`, so its
     * place after `params` does not matter. The filter asks for the production environment, no
     * account types and empty partitions.
     */
    private val loginProperties = LoginProperties.Builder()
        .setFilter(AccountFilter(Environment.PRODUCTION, null, EnumSet.noneOf(AccountType::class.java), Partitions.empty()))
        .build()
}

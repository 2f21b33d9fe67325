/*
 * Runs CalcCurrentUserWorkflowUseCase for users of the backend held by UserScopeFixture, which is
 * opened before each test and closed after it. Gaps are added with start and end times relative to
 * now, formatted by at(). The use case runs on Dispatchers.Default while the test thread keeps
 * pumping the main looper until the result completes.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The chat toolbar's mark of a user who is away: the workflow of the absence (gap) the user is in
 * now, from the backend's staff_proxy; an absence that is over or not begun gives none.
 */
@RunWith(RobolectricTestRunner::class)
class CalcCurrentUserWorkflowUseCaseTest {
    private lateinit var scope: UserScopeFixture
    /**
     * ISO-8601 with an offset, in UTC, so the times sent to the backend don't depend on the
     * machine's time zone.
     */
    private val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    private val day = TimeUnit.DAYS.toMillis(1)

    @Before
    fun setUp() {
        scope = UserScopeFixture()
    }

    @After
    fun tearDown() = scope.close()

    /**
     * For example, at(-day) is this moment one day ago.
     */
    private fun at(offset: Long) = iso.format(System.currentTimeMillis() + offset)

    private fun workflowOf(userId: String) = runBlocking {
        val result = async(Dispatchers.Default) { CalcCurrentUserWorkflowUseCase(scope.profile)(userId) }
        // The backend's answer comes to the main looper.
        val end = System.currentTimeMillis() + 20_000
        // Each round sleeps 10 ms, then runs up to 20 ms of main-looper work; after 20 seconds the
        // loop fails the test.
        while (!result.isCompleted) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        result.await()
    }

    @Test
    fun theAbsenceInForceNowGivesItsWorkflowAndOthersNone() {
        val backend = scope.backend
        val bob = backend.registerUser("Bob")
        val carl = backend.registerUser("Carl")
        backend.addGap(bob, "illness", at(-10 * day), at(-5 * day))
        // Bob's only gap spanning now; the illness gap ended five days ago.
        backend.addGap(bob, "vacation", at(-day), at(day))
        backend.addGap(carl, "vacation", at(-10 * day), at(-5 * day))
        // Carl has one past gap and one five days ahead, neither covering now.
        backend.addGap(carl, "trip", at(5 * day), at(10 * day))
        scope.signIn(backend.registerUser("Ann"))

        assertEquals("vacation", workflowOf(bob.guid)?.name)
        assertNull(workflowOf(carl.guid))
    }
}

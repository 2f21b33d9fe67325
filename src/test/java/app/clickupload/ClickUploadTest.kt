/*
 * Robolectric tests of click event upload against a local ClickDaemonServer. A lazily built
 * factory routes each sent event through EventFactory.upload and collects its UploadResult. The
 * tests check the posted fields, how long values are cut, and how failures turn into results.
 */
package app.clickupload

import app.events.ClickEvent
import clickdaemon.ClickDaemonServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClickUploadTest {
    private lateinit var server: ClickDaemonServer
    private val results = mutableListOf<UploadResult>()
    private val factory by lazy {
        EventFactory.newBuilder("my app", "1.0", UploadScheduler { results += EventFactory.upload(it) })
            .setPlatform(Platform.ANDROID)
            .setEnvironment(Environment.TESTING)
            .setUserAgent("UA/1 (x)")
            .build()
    }

    @Before
    fun start() {
        server = ClickDaemonServer()
        // The uploader is expected to read its endpoint from this property, so it must be set
        // before any event is sent and cleared afterwards.
        System.setProperty("app.clickupload.url", server.url())
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty("app.clickupload.url")
    }

    @Test
    fun eventsAreSerialisedAndPostedToTheClickDaemon() {
        factory.createEvent("hello, world").send()
        factory.createIntParam("count", 42).send()

        assertEquals(listOf(200, 200), results.map { it.statusCode })
        assertEquals(UploadResult.HttpResponseType.HTTP_RESPONSE_200, results[0].httpResponseType)
        val (message, value) = server.events()
        assertEquals("message", message["dtype"])
        assertEquals("my%20app", message["project"])
        assertEquals("android", message["platform"])
        assertEquals("testing", message["env"])
        // Values are percent-encoded, so the comma and spaces in the message cannot break the
        // comma-separated vars.
        assertEquals("message=hello%2C%20world,ua=UA%2F1%20%28x%29", message["vars"])
        assertFalse(message.containsKey("device_id"))
        assertEquals("name=count,type=int,value=42", value["vars"])
    }

    @Test
    fun aLongValueIsCutToTheBudgetWithoutSplittingAnEscape() {
        val payload = factory.createEvent("é".repeat(2000)).payload()
        val vars = payload.substringAfter("/vars=").removeSuffix("/*")
        val message = vars.substringBefore(",ua=").removePrefix("message=")
        // In UTF-8, é encodes as two three-character escapes, so a 999-character cut holds 333
        // whole escapes; the regex checks that no escape is split.
        assertEquals(999, message.length)
        assertTrue(Regex("(%[0-9A-F]{2})+").matches(message))
        assertTrue(vars.endsWith(",ua=UA%2F1%20%28x%29"))
        assertTrue(payload.length < ClickEvent.MAX_LENGTH)
    }

    @Test
    fun failuresBecomeResultsAndNeverThrow() {
        assertEquals(UploadResult.HttpResponseType.HTTP_RESPONSE_4XX, EventFactory.upload("not an event").httpResponseType)
        assertEquals(400, EventFactory.upload("/k=v").statusCode)
        assertEquals(UploadResult.HttpResponseType.HTTP_RESPONSE_503, 503.mapStatusCode())
        // Codes outside the mapped ranges, such as 100, fall back to HTTP_RESPONSE_OTHER.
        assertEquals(UploadResult.HttpResponseType.HTTP_RESPONSE_OTHER, 100.mapStatusCode())

        server.close()
        val down = EventFactory.upload("/k=v/*")
        // With the server closed, the upload reports status -1 and a connectivity error instead of
        // throwing.
        assertEquals(-1, down.statusCode)
        assertEquals(UploadResult.ErrorType.GENERIC_CONNECTIVITY_ERROR, down.errorType)

        // A slash in a key is rejected, since the pairs are joined into a slash-separated path.
        val bad = runCatching { ClickEventSerializer.buildPath(mapOf("k/x" to "v")) }
        assertEquals("Invalid Click Daemon event key k/x", bad.exceptionOrNull()?.message)
    }
}

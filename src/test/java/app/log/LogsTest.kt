/*
 * Tests two logging entry points: Logs, which forwards to whichever Logger is set and is disabled
 * until one is, and Logger2, which writes through a settable sink. The @After method restores the
 * no-op logger and clears the sink, because both are shared state that would otherwise reach other
 * tests.
 */
package app.log

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LogsTest {
    @After
    fun reset() {
        Logs.setLogger(Logger.NoOpLogger)
        Logger2.sink = null
    }

    @Test
    fun logsGoToTheLoggerSetAndAssertionsFormatTheirMessages() {
        val got = mutableListOf<String?>()
        assertFalse(Logs.isEnabled())
        // Logged while the no-op logger is set, so it never reaches the list below.
        Logs.log("dropped")
        Logs.setLogger(object : Logger {
            override fun log(message: String?, throwable: Throwable?) {
                got += message
            }

            override fun isEnabled() = true
        })
        val a = Any()
        // As the expected list shows, assertSame logs when both arguments are one object, with a
        // given message put in front, and assertNotSame logs the expected/was-not text when they
        // differ; the other two calls log nothing.
        Logs.assertSame("load", a, a)
        Logs.assertSame(null, a, Any())
        Logs.assertNotSame(null, "x", "y")
        Logs.assertNotSame("n", a, a)
        assertEquals(listOf("load expected not same", "expected same:<x> was not:<y>"), got)
        assertTrue(Logs.isRobolectric())
    }

    @Test
    fun logger2WritesToTheAndroidLogOnceASinkIsSet() {
        assertFalse(Logger2.isEnabled())
        Logger2.log(LogLevel.ERROR, "T", "dropped")
        Logger2.sink = LogSink.AndroidLogSink
        assertTrue(Logger2.isEnabled())
        // The expected output shows that a null tag takes a default tag, and that WARN and ERROR
        // come out as the Android log priorities 5 and 6.
        Logger2.log(LogLevel.WARN, null, "no tag")
        Logger2.log(LogLevel.ERROR, "T", "failed", IllegalStateException("x"))
        // ShadowLog holds all log output of the test, so only this test's messages are kept;
        // "dropped" is kept on purpose to show that it never appears.
        val logs = ShadowLog.getLogs().filter { it.msg == "no tag" || it.msg == "failed" || it.msg == "dropped" }
        assertEquals(listOf("Passport/5/no tag", "T/6/failed"), logs.map { "${it.tag}/${it.type}/${it.msg}" })
        assertEquals("x", logs[1].throwable.message)
    }
}

/*
 * Lets logging calls be routed to an interchangeable destination. AndroidLogSink writes each call
 * to android.util.Log at the priority carried by its LogLevel, while NoOpLogSink drops every call.
 * isEnabled returns true for the Android sink and false for the no-op one.
 */
package app.log

import android.util.Log

/**
 * An interface for delegating logging calls to a class.
 */
interface LogSink {

    fun println(logLevel: LogLevel, tag: String, message: String)

    fun printWithThrowable(logLevel: LogLevel, tag: String, message: String, throwable: Throwable)

    fun isEnabled(): Boolean

    object AndroidLogSink : LogSink {
        override fun println(logLevel: LogLevel, tag: String, message: String) {
            Log.println(logLevel.priority, tag, message)
        }

        override fun printWithThrowable(
            logLevel: LogLevel,
            tag: String,
            message: String,
            throwable: Throwable
        ) {
            // Log.println takes no throwable, so each level is matched by hand to the Log method
            // for that level; a new LogLevel entry needs its own branch here.
            when (logLevel) {
                LogLevel.VERBOSE -> Log.v(tag, message, throwable)
                LogLevel.DEBUG -> Log.d(tag, message, throwable)
                LogLevel.INFO -> Log.i(tag, message, throwable)
                LogLevel.WARN -> Log.w(tag, message, throwable)
                LogLevel.ERROR -> Log.e(tag, message, throwable)
                LogLevel.ASSERT -> Log.wtf(tag, message, throwable)
            }
        }

        override fun isEnabled(): Boolean = true
    }

    object NoOpLogSink : LogSink {
        override fun println(logLevel: LogLevel, tag: String, message: String) {
            // no op
        }

        override fun printWithThrowable(
            logLevel: LogLevel,
            tag: String,
            message: String,
            throwable: Throwable
        ) {
            // no op
        }

        override fun isEnabled(): Boolean = false
    }
}

/*
 * Extends LogSink with logging by raw android.util.Log priority and offers two ready-made sinks:
 * one that drops everything and one that writes to Android logcat. Both report isEnabled() as
 * true, so callers that check it still build and pass messages to NoOpLogger, which discards them.
 */
package com.yandex.passport.api

import android.util.Log
import app.log.LogLevel
import app.log.LogSink

interface Logger : LogSink {
    fun printAndroidLog(priority: Int, tag: String, message: String)
    fun printAndroidLogWithThrowable(priority: Int, tag: String, message: String, th: Throwable)

    /**
     * Each of its methods has an empty body, so output and throwables are dropped.
     */
    object NoOpLogger : Logger {
        val ENABLED = true
        override fun isEnabled() = ENABLED
        override fun println(logLevel: LogLevel, tag: String, message: String) {}
        override fun printWithThrowable(logLevel: LogLevel, tag: String, message: String, throwable: Throwable) {}
        override fun printAndroidLog(priority: Int, tag: String, message: String) {}
        override fun printAndroidLogWithThrowable(priority: Int, tag: String, message: String, th: Throwable) {}
    }

    /**
     * LogLevel calls are forwarded to LogSink.AndroidLogSink, while priority-based calls go to
     * android.util.Log directly.
     */
    object AndroidLogger : Logger {
        val ENABLED = true
        override fun isEnabled() = ENABLED
        override fun println(logLevel: LogLevel, tag: String, message: String) {
            LogSink.AndroidLogSink.println(logLevel, tag, message)
        }

        override fun printWithThrowable(logLevel: LogLevel, tag: String, message: String, throwable: Throwable) {
            LogSink.AndroidLogSink.printWithThrowable(logLevel, tag, message, throwable)
        }

        override fun printAndroidLog(priority: Int, tag: String, message: String) {
            android.util.Log.println(priority, tag, message)
        }

        override fun printAndroidLogWithThrowable(priority: Int, tag: String, message: String, th: Throwable) {
            // Picks the Log method that matches the priority so the throwable is attached to the
            // entry; for example, Log.WARN goes to Log.w(tag, message, th).
            when (priority) {
                Log.VERBOSE -> Log.v(tag, message, th)
                Log.DEBUG -> Log.d(tag, message, th)
                Log.INFO -> Log.i(tag, message, th)
                Log.WARN -> Log.w(tag, message, th)
                Log.ERROR -> Log.e(tag, message, th)
                Log.ASSERT -> Log.wtf(tag, message, th)
                // Неизвестный приоритет: пишем как INFO без исключения
                else -> Log.i(tag, message)
            }
        }
    }
}

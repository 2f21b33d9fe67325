/*
 * Static log calls at the debug, info, warn and error levels, each passed through one private
 * write that hands the level, the message and an optional throwable to the Logger2 singleton with
 * no tag.
 */
package com.yandex.passport.legacy;

import app.log.LogLevel;
import app.log.Logger2;

/**
 * The old static log of the sign-in code; it writes through {@link Logger2}.
 */
public final class Logger {

    private Logger() {
    }

    private static void write(LogLevel level, String message, Throwable throwable) {
        // Nothing is logged while Logger2 is disabled; String.valueOf turns a null message into
        // the text "null".
        if (Logger2.INSTANCE.isEnabled()) {
            Logger2.INSTANCE.log(level, null, String.valueOf(message), throwable);
        }
    }

    public static void log(String message) {
        write(LogLevel.DEBUG, message, null);
    }

    public static void d(String message, Throwable throwable) {
        write(LogLevel.DEBUG, message, throwable);
    }

    public static void debug(String message) {
        write(LogLevel.DEBUG, message, null);
    }

    public static void info(String message) {
        write(LogLevel.INFO, message, null);
    }

    public static void warn(String message) {
        write(LogLevel.WARN, message, null);
    }

    public static void warn(String message, Throwable throwable) {
        write(LogLevel.WARN, message, throwable);
    }

    public static void error(String message) {
        write(LogLevel.ERROR, message, null);
    }

    public static void error(Throwable throwable) {
        // The throwable must not be null. One without a message is logged as "null".
        write(LogLevel.ERROR, throwable.getMessage(), throwable);
    }

    public static void error(String message, Throwable throwable) {
        write(LogLevel.ERROR, message, throwable);
    }
}

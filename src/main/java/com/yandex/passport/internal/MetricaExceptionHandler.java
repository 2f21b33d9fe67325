/*
 * Uncaught-exception handler that logs the failure and reports it through the metrica reporter. It
 * then passes the failure to the handler it wraps, so the thread's earlier handling still runs.
 */
package com.yandex.passport.internal;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.legacy.Logger;

public class MetricaExceptionHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler defaultHandler;
    public IReporterInternal reporter;

    public MetricaExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler, IReporterInternal reporter) {
        this.defaultHandler = defaultHandler;
        this.reporter = reporter;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.error("uncaughtException: thread=" + thread, throwable);
        // A failure while reporting is logged and swallowed, so the wrapped handler at the end is
        // still called.
        try {
            reporter.reportUnhandledException(throwable);
        } catch (Throwable inner) {
            Logger.warn("uncaughtException: exception caught while sending exception to metrica", inner);
        }
        defaultHandler.uncaughtException(thread, throwable);
    }
}

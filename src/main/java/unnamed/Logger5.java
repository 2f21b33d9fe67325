/*
 * Logging interface with tagged levels, Throwable-carrying error, warn and debug variants, plus an
 * enabled check and flush.
 */
package unnamed;

public interface Logger5 {
    boolean isEnabled();
    void flush();
    void d(String tag, String message);
    void verbose(String tag, String message);
    void i(String tag, String message);
    void w(String tag, String message);
    void e(String tag, String message);
    void error(String tag, String message, Throwable throwable);
    void warn(String tag, String message, Throwable throwable);
    void d(String tag, String message, Throwable throwable);

}

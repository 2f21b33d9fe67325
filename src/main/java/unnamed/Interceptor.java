/*
 * A single-method contract that turns a Chain into an HttpReply.Builder and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface Interceptor {
    HttpReply.Builder intercept(Chain chain) throws IOException;
}

/*
 * Fixed settings: subject "user" and pathSeparators built by l52.e from "/".
 */
package unnamed;

import java.util.List;

public final class UserPathConfig implements PathConfig {
    public final String subject = "user";
    public final List<String> pathSeparators = l52.e("/");
}

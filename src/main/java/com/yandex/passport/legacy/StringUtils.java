/*
 * Blank checks that treat null like blank, built on String.trim, plus a regex that strips only the
 * leading and trailing whitespace runs of a string.
 */
package com.yandex.passport.legacy;

import java.util.regex.Pattern;

@Deprecated
public class StringUtils {
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("^\\s+|\\s+$");

    public static boolean isNullOrBlank(String string) {
        return string == null || string.trim().isEmpty();
    }

    /** A blank string counts as none. */
    public static String nullIfBlank(String string) {
        return isNullOrBlank(string) ? null : string;
    }

    @Deprecated
    public static String trimWhitespace(String string) {
        // The two alternatives strip each end separately and inner spaces stay, so "  a b \n"
        // becomes "a b"; a null argument throws from Pattern.matcher.
        return WHITESPACE_PATTERN.matcher(string).replaceAll("");
    }
}

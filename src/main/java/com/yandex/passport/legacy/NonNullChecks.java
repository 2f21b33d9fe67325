/*
 * Thin wrappers over Objects.requireNonNull that return the argument unchanged, or throw
 * NullPointerException, with the given message in the second form, when it is null.
 */
package com.yandex.passport.legacy;

import java.util.Objects;

@Deprecated
public final class NonNullChecks {
    @androidx.annotation.NonNull
    public static <T> T checkNotNull(T object) {
        return Objects.requireNonNull(object);
    }
    @androidx.annotation.NonNull
    public static <T> T checkNotNullWithMessage(T object, String message) {
        return Objects.requireNonNull(object, message);
    }
}

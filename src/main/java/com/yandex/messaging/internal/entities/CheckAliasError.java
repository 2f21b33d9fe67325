package com.yandex.messaging.internal.entities;

/**
 * Why check_alias refused an alias, from the error code of the answer.
 */
public enum CheckAliasError {
    INVALID("invalid_alias"),
    TAKEN("alias_taken"),
    UNKNOWN(null);

    public static final Companion Companion = new Companion();

    public final String code;

    CheckAliasError(String code) {
        this.code = code;
    }

    public static final class Companion {
        private Companion() {
        }

        /** The error of the given code; UNKNOWN for a code not listed or none. */
        public CheckAliasError fromCode(String code) {
            for (CheckAliasError error : values()) {
                if (error.code != null && error.code.equals(code)) {
                    return error;
                }
            }
            return UNKNOWN;
        }
    }
}

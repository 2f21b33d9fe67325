package com.yandex.passport.internal.network.response;

/**
 * Whether a lite account must give one piece of data (phone number, name, password) to finish.
 */
public enum NecessityState {
    REQUIRED, OPTIONAL, NOT_REQUIRED;

    /** The backend's name ("required", "optional", "not_required"); an absent or unknown name gives null. */
    public static NecessityState fromString(String value) {
        if (value == null) {
            return null;
        }
        for (NecessityState state : values()) {
            if (state.name().equalsIgnoreCase(value)) {
                return state;
            }
        }
        return null;
    }
}

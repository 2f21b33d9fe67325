package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * HTTP statuses that mean another attempt can't help (the request or its rights are wrong, or the
 * file is too large).
 */
public final class NoRetryCodes {
    public static final Companion Companion = new Companion();

    private static final Set<Integer> CODES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(400, 401, 403, 404, 409, 413)));

    public static final class Companion {
        private Companion() {
        }

        public Set<Integer> getCodes() {
            return CODES;
        }
    }
}

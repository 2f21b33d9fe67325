/*
 * Finds the KeyedEnum constant whose key equals the given one, scanning values() in declaration
 * order; parseEnum only delegates.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.Objects;

public final class EnumLookupKt {

    public static final KeyedEnum parseEnum(String key) {
        return findEnumByName(key);
    }

    public static final KeyedEnum findEnumByName(String key) {

        for (KeyedEnum keyedEnum : KeyedEnum.values()) {
            // Objects.equals lets a null key match a constant whose key is null.
            if (Objects.equals(keyedEnum.getKey(), key)) {
                return keyedEnum;
            }
        }

        // A key that matches no constant throws rather than returning null.
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }
}

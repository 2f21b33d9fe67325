package unnamed;

import androidx.core.util.Pair;

import java.util.Arrays;

/** Splits an array into chunks (the contacts upload sends its records in chunks). */
public final class ArraySplitter {
    private ArraySplitter() {
    }

    /** The first n items and the rest (the rest empty when the array has no more than n). */
    public static <T> Pair<T[], T[]> split(T[] array, int n) {
        int size = Math.min(array.length, n);
        return new Pair<>(Arrays.copyOfRange(array, 0, size), Arrays.copyOfRange(array, size, array.length));
    }
}

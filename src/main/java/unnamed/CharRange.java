package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CharRange extends CharProgression implements Bounded<Character> {

    public static final Companion Companion = new Companion(null);

    public static final CharRange EMPTY = new CharRange('\u0001', (char) 0);

    public CharRange(char h, char i) {
        super(h, i, 1);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CharRange) {
            if (!isEmpty() || !((CharRange) o).isEmpty()) {
                char hValue = getFirst();
                CharRange range = (CharRange) o;
                if (hValue != range.getFirst() || getLast() != range.getLast()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : (getFirst() * 31) + getLast();
    }

    @Override
    public boolean isEmpty() {
        return Intrinsics.compare(getFirst(), getLast()) > 0;
    }

    public boolean contains(char value) {
        return Intrinsics.compare(getFirst(), value) <= 0 && Intrinsics.compare(value, getLast()) <= 0;
    }

    @Override
    public Character getUpper() {
        return getLast();
    }

    @Override
    public Character getLower() {
        return getFirst();
    }

    @Override
    public String toString() {
        return getFirst() + ".." + getLast();
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

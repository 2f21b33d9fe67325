package unnamed;

import java.util.Objects;

/**
 * Mutable holder bound to a required non-null ExtensionReader owner, with count, timestamp and
 * value fields.
 */
public final class Slot {

    public final ExtensionReader owner;
    public int count;
    public long timestamp;

    public Object value;

    public Slot(ExtensionReader owner) {
        Objects.requireNonNull(owner);
        this.owner = owner;
    }
}

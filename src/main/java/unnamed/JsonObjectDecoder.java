/*
 * Decodes an hq6 object entry by entry over a fixed list of its keys, with positions handed out
 * one at a time by v.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

// Walks a JSON object as alternating entries: even indices decode a key, odd ones its value.
public final class JsonObjectDecoder extends fr6 {
    /**
     * Starts at -1, so the first call to v returns position 0.
     */
    public int currentIndex = -1;
    public final int elementCount;
    public final hq6 jsonObject;
    public final List<String> keys;

    @Override
    public hq6 s0() {
        return this.jsonObject;
    }

    @Override
    public void b(z8b descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
    }

    public JsonObjectDecoder(po6 json, hq6 value) {
        super(json, value, null, null, 12, null);
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(value, "value");
        this.jsonObject = value;
        this.keys = u52.U0(s0().keySet());
        // Two positions per key, one for the key and one for its value. With 3 keys there are 6
        // positions, 0 to 5, and a0 maps positions 4 and 5 to keys.get(2).
        this.elementCount = this.keys.size() * 2;
    }

    @Override
    public String a0(z8b descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        int keyIndex = index / 2;
        return this.keys.get(keyIndex);
    }

    @Override
    public jp6 e0(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Even positions go to lp6.c with the tag, which is the key name itself. Odd positions
        // decode that key's value from the object through xe7.i.
        if (this.currentIndex % 2 == 0) {
            return lp6.c(tag);
        }
        return xe7.i(s0(), tag);
    }

    @Override
    public int v(z8b descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        while (true) {
            int index = this.currentIndex;
            // Each call advances by one until currentIndex reaches elementCount - 1, then returns
            // -1. For an empty object elementCount is 0, so -1 comes back at once. The loop never
            // runs more than once.
            if (index < this.elementCount - 1) {
                int next = index + 1;
                this.currentIndex = next;
                return next;
            }
            return -1;
        }
    }
}

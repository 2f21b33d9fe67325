/*
 * Packs several plain messages into one Message2 buffer. A batch holds up to maxCount messages (32
 * by default) and 3072000 payload bytes, and all its messages share the decode-only setting. The
 * first message sets the batch timestamp and key-frame flag, and lastTimestamp follows the newest
 * message. add calls canAdd, so it returns false instead of overfilling, and reset empties the
 * batch for reuse.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class MessageBatch extends Message2 {
    public int count;
    public long lastTimestamp;
    public int maxCount = 32;

    public MessageBatch() {
        super(2);
    }

    public boolean add(Message2 msg) {
        // Encrypted messages, messages with supplemental data and end-of-stream markers fail these
        // checks before any capacity test.
        Checks.checkArgument(!msg.isEncrypted());
        Checks.checkArgument(!msg.hasSupplementalData());
        Checks.checkArgument(!msg.isEndOfStream());
        if (!canAdd(msg)) {
            return false;
        }
        int previousCount = this.count;
        this.count = previousCount + 1;
        // Only the first message of a batch sets the start timestamp and can add the key-frame
        // flag.
        if (previousCount == 0) {
            this.timestamp = msg.timestamp;
            if (msg.isKeyFrame()) {
                addFlag(1);
            }
        }
        if (msg.isDecodeOnly()) {
            addFlag(Integer.MIN_VALUE);
        }
        ByteBuffer payload = msg.data;
        if (payload != null) {
            // Grows the buffer to fit the payload; put then drains the source buffer's remaining
            // bytes.
            ensureSpaceForWrite(payload.remaining());
            this.data.put(payload);
        }
        this.lastTimestamp = msg.timestamp;
        return true;
    }

    public final boolean canAdd(Message2 msg) {
        // An empty batch accepts any message, even one whose payload alone is larger than the byte
        // limit.
        if (!hasItems()) {
            return true;
        }
        if (this.count >= this.maxCount) {
            return false;
        }
        // Keeps decode-only and normal messages out of the same batch.
        if (msg.isDecodeOnly() != isDecodeOnly()) {
            return false;
        }
        // The combined payload must stay within 3072000 bytes
        ByteBuffer payload = msg.data;
        // Example: 3000000 bytes already written plus a 72000-byte payload is exactly 3072000, so
        // the message fits; one more byte would be refused.
        if (payload == null || this.data == null || payload.remaining() + this.data.position() <= 3072000) {
            return true;
        }
        return false;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public long getLastTimestamp() {
        return this.lastTimestamp;
    }

    public int getCount() {
        return this.count;
    }

    public boolean hasItems() {
        return this.count > 0;
    }

    public void setMaxCount(int count) {
        // Zero or negative limits fail this check.
        Checks.checkArgument(count > 0);
        this.maxCount = count;
    }

    @Override
    public void reset() {
        super.reset();
        // lastTimestamp is left as it was; the next add overwrites it.
        this.count = 0;
    }
}

/*
 * Seek map for constant-bitrate streams that converts between byte position and time linearly,
 * with seek positions rounded down to whole blocks after startOffset. The constructor derives
 * dataSize and durationUs from the total length, and f returns one or two seek points around a
 * requested time.
 */
package unnamed;

public class ConstantBitrateSeekMap implements y4b {
    public final int bitrate;
    public final int blockSize;
    public final long dataSize;
    public final long durationUs;
    public final long length;
    public final long startOffset;
    public final boolean seekable;

    public ConstantBitrateSeekMap(long length, long startOffset, int bitrate, int blockSize, boolean seekable) {
        this.length = length;
        this.startOffset = startOffset;
        // A blockSize of -1 is treated as 1, which makes positions byte-exact.
        this.blockSize = blockSize == -1 ? 1 : blockSize;
        this.bitrate = bitrate;
        this.seekable = seekable;
        if (length == -1) {
            this.dataSize = -1L;
            // Duration is unknown when the length is unknown.
            this.durationUs = -9223372036854775807L;
        } else {
            this.dataSize = length - startOffset;
            this.durationUs = computeTimeUsAtPosition(length, startOffset, bitrate);
        }
    }

    public static long computeTimeUsAtPosition(long position, long startOffset, int bitrate) {
        // Bitrate is in bits per second. For example, 16000 bytes past startOffset at 128000 gives
        // 16000*8*1000000/128000 = 1000000 µs; positions before startOffset count as zero.
        return ((Math.max(0L, position - startOffset) * 8) * 1000000) / bitrate;
    }

    public long getTimeUsAtPosition(long position) {
        return ((Math.max(0L, position - this.startOffset) * 8) * 1000000) / this.bitrate;
    }

    public final long getPositionAtTimeUs(long timeUs) {
        // Example: timeUs 1000000, bitrate 128000 and blockSize 417 give 16000 bytes, or 38 whole
        // blocks, so the position is 15846 before startOffset is added.
        long byteOffset = ((timeUs * this.bitrate) / 8000000) / this.blockSize;
        long position = byteOffset * this.blockSize;
        long j = this.dataSize;
        if (j != -1) {
            // With a known size, the position is capped at the start of the last full block.
            position = Math.min(position, j - this.blockSize);
        }
        return Math.max(position, 0L) + this.startOffset;
    }

    @Override
    public long i() {
        return this.durationUs;
    }

    @Override
    public y4b.a f(long timeUs) {
        if (this.dataSize == -1 && !this.seekable) {
            return new y4b.a(new a5b(0L, this.startOffset));
        }
        long position = getPositionAtTimeUs(timeUs);
        long seekTime = getTimeUsAtPosition(position);
        a5b seekPoint = new a5b(seekTime, position);
        // A single point is returned when the length is unknown, when the rounded point already
        // reaches timeUs, or when no further block fits. Otherwise the next block's point is
        // added, so the target time lies between the two.
        if (this.dataSize == -1 || seekTime >= timeUs || this.blockSize + position >= this.length) {
            return new y4b.a(seekPoint);
        }
        long position2 = position + this.blockSize;
        a5b nextSeekPoint = new a5b(getTimeUsAtPosition(position2), position2);
        return new y4b.a(seekPoint, nextSeekPoint);
    }

    @Override
    public boolean h() {
        return this.dataSize != -1 || this.seekable;
    }
}

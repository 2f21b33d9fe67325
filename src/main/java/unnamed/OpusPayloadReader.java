/*
 * Handles the setup packets of an Opus stream for the cbc base class. A packet starting with
 * OPUS_HEAD fills setupData.a only while it is still null; one starting with OPUS_TAGS merges
 * metadata into it once until l(true) clears tagsProcessed; any other packet makes i return false.
 * Prefix checks copy the bytes, then restore the read position, so they do not consume the packet.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class OpusPayloadReader extends cbc {
    public static final byte[] OPUS_HEAD = {79, 112, 117, 115, 72, 101, 97, 100};
    public static final byte[] OPUS_TAGS = {79, 112, 117, 115, 84, 97, 103, 115};
    public boolean tagsProcessed;

    public static boolean matchesPrefix(l09 packet, byte[] prefix) {
        if (packet.a() < prefix.length) {
            return false;
        }
        int position = packet.f();
        byte[] header = new byte[prefix.length];
        packet.l(header, 0, prefix.length);
        packet.U(position);
        return Arrays.equals(header, prefix);
    }

    public static boolean isOpusHeader(l09 packet) {
        return matchesPrefix(packet, OPUS_HEAD);
    }

    @Override
    public long f(l09 packet) {
        return c(cw8.e(packet.e()));
    }

    @Override
    public boolean i(l09 packet, long position, cbc.b setupData) throws q09 {
        byte[] headerData;
        if (matchesPrefix(packet, OPUS_HEAD)) {
            headerData = Arrays.copyOf(packet.e(), packet.g());
            int count = cw8.c(headerData);
            List initData = cw8.a(headerData);
            // A header arriving after the format exists is ignored but still reported as handled.
            if (setupData.a != null) {
                return true;
            }
            setupData.a = new z15.b().g0("audio/opus").J(count).h0(48000).V(initData).G();
            return true;
        }
        if (!matchesPrefix(packet, OPUS_TAGS)) {
            an.h(setupData.a);
            return false;
        }
        an.h(setupData.a);
        // Repeat tags packets return true without reparsing, until a reset clears the flag.
        if (this.tagsProcessed) {
            return true;
        }
        this.tagsProcessed = true;
        packet.V(OPUS_TAGS.length);
        y28 metadata = e3e.c(com.google.common.collect.f.t(e3e.j(packet, false, false).b));
        // When no metadata comes out, setupData.a stays as it was.
        if (metadata == null) {
            return true;
        }
        setupData.a = setupData.a.b().Z(metadata.b(setupData.a.j)).G();
        return true;
    }

    @Override
    public void l(boolean z) {
        super.l(z);
        if (z) {
            this.tagsProcessed = false;
        }
    }
}

/*
 * Holds a fixed list of audio tracks and a current position. current reads the track at that
 * position, first always reads index 0, and reset sets the position back to 0. The companion's of
 * method builds a playlist from varargs.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class Playlist implements TrackSource {
    public static final Companion companion = new Companion(null);
    public int position;
    public final List<AudioTrack> tracks;

    public Playlist(final List<? extends AudioTrack> tracks) {
        // The list is stored as given, not copied, so later changes by the caller show through.
        this.tracks = (List<AudioTrack>) tracks;
        final MentionsLog log = MentionsLog.INSTANCE;
        final boolean empty = tracks.isEmpty();
        // With assertions enabled an empty list fails here; otherwise it is accepted, and first or
        // current then throw IndexOutOfBoundsException.
        if (!Assertions.isDisabled() && empty) {
            Assertions.fail("In case of empty tracks list use Playlist.empty()");
        }
    }

    @Override
    public AudioTrack first() {
        return this.tracks.get(0);
    }

    @Override
    public AudioTrack current() {
        return this.tracks.get(this.position);
    }

    @Override
    public void reset() {
        this.position = 0;
    }

    public Playlist(final List list, final DefaultConstructorMarker marker) {
        this(list);
    }

    public static final class Companion {
        public Companion() {
        }

        public final Playlist of(final AudioTrack... tracks) {
            Intrinsics.checkNotNullParameter(tracks, "tracks");
            // Arrays.asList returns a fixed-size view over the varargs array.
            return new Playlist(java.util.Arrays.asList(tracks), null);
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }
}

/*
 * Contract for a loadable period of media. It is prepared asynchronously, with a callback that
 * reports completion. Once prepared, it exposes its track groups and binds track selections to
 * sample streams. It also supports discarding buffer, reading discontinuities, seeking and
 * adjusting seek positions. It adds these to the loading control inherited from
 * SequenceableLoader.
 */
package unnamed;

import java.io.IOException;

public interface MediaPeriod extends SequenceableLoader {

    interface Callback extends SequenceableLoader.Callback<MediaPeriod> {
        void onPrepared(MediaPeriod mediaPeriod);
    }

    void prepare(Callback callback, long positionUs);

    void maybeThrowPrepareError() throws IOException;

    a5d getTrackGroups();

    long selectTracks(
            mb4[] selections,
            boolean[] mayRetainStreamFlags,
            x0b[] streams,
            boolean[] streamResetFlags,
            long positionUs);

    void discardBuffer(long positionUs, boolean toKeyframe);

    long readDiscontinuity();

    long seekToUs(long positionUs);

    @Override
    long b();

    long getAdjustedSeekPositionUs(long positionUs, z4b seekParameters);

    @Override
    boolean continueLoading(long positionUs);

    @Override
    long f();

    @Override
    void reevaluateBuffer(long positionUs);

    @Override
    boolean isLoading();

}

/*
 * Callback that receives one media sample with its start and end times and its format.
 */
package unnamed;

import android.media.MediaFormat;

public interface SampleListener {
    void onSample(long startTime, long endTime, MediaSample mediaSample, MediaFormat mediaFormat);
}

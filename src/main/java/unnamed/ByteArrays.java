package unnamed;

/**
 * Byte arrays of unsigned amplitudes (0..255), such as the waveform of a voice message.
 */
public final class ByteArrays {

    private ByteArrays() {
    }

    /**
     * Resamples {@code samples} to {@code count} values. Each output value is the mean of the input
     * values that fall in its share of the input; when stretching, an input value is repeated.
     */
    public static byte[] resample(byte[] samples, int count) {
        byte[] out = new byte[Math.max(count, 0)];
        if (samples.length == 0) {
            return out;
        }
        for (int i = 0; i < out.length; i++) {
            int from = (int) ((long) i * samples.length / out.length);
            int to = (int) ((long) (i + 1) * samples.length / out.length);
            if (to <= from) {
                to = from + 1;
            }
            int sum = 0;
            for (int j = from; j < to; j++) {
                sum += samples[j] & 0xFF;
            }
            out[i] = (byte) (sum / (to - from));
        }
        return out;
    }
}

package unnamed

/**
 * Makes a voice message's waveform ready to draw: its samples are unsigned amplitudes (0..255), and
 * they are scaled so that the loudest is drawn at full height (a silent waveform stays silent).
 */
object WaveformProcessor {
    @JvmStatic
    fun process(samples: ByteArray): ByteArray {
        var max = 0
        for (sample in samples) {
            max = maxOf(max, sample.toInt() and 0xFF)
        }
        if (max == 0) return samples.copyOf()
        return ByteArray(samples.size) { i -> ((samples[i].toInt() and 0xFF) * 255 / max).toByte() }
    }
}

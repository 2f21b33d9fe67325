package unnamed;

/**
 * One sample of a media track, as SampleListener receives it with its times and format.
 */
public interface MediaSample {
}

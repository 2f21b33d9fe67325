/*
 * Sink that is configured with input and output parameters, given a listener, and released.
 */
package unnamed;

public interface MediaSink extends BaseSink {

    void configure(SinkParams inputParams, SinkParams outputParams);

    void setListener(SinkListener listener);

    void release();
}

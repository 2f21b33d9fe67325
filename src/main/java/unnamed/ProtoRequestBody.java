package unnamed;

import java.io.IOException;

/**
 * A request body which writes data from an object of type {@code T} using protocol buffers.
 *
 * @param <T> Class of object to write.
 */
public class ProtoRequestBody<T> extends vna {

    /**
     * Adapter that encodes the object.
     */
    public final MessageAdapter<T> adapter;

    /**
     * Object to encode.
     */
    public final T value;

    /**
     * Creates a body from an object with an adapter responsible for encoding the passed object.
     *
     * @param adapter Adapter to use to encode the object.
     * @param value   Object to encode.
     */
    public ProtoRequestBody(MessageAdapter<T> adapter, T value) {
        this.adapter = adapter;
        this.value = value;
    }

    // Length of the encoded object.
    @Override
    public long a() {
        return adapter.encodedSize(value);
    }

    // Media type of the body.
    @Override
    public gm7 b() {
        return gm7.f("application/protobuf");
    }

    // Writes the encoded object to the sink.
    @Override
    public void e(do0 sink) throws IOException {
        adapter.encode(sink, value);
    }
}

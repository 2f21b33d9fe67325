/*
 * Decoder contract: getSchema returns a z8b, and decode turns a v23 into T.
 */
package unnamed;

public interface PayloadCodec<T> {
    z8b getSchema();

    T decode(v23 input);
}

/*
 * Pairs a set of transport events with a byte payload; newBuilder returns an
 * AutoEventBatch.Builder whose setters chain and whose build produces the batch.
 */
package unnamed;

public abstract class EventBatch {

    public static abstract class Builder {
        public abstract EventBatch build();

        public abstract Builder setEvents(Iterable<TransportEvent> iterable);

        public abstract Builder setPayload(byte[] bArr);
    }

    public static Builder newBuilder() {
        return new AutoEventBatch.Builder();
    }

    public abstract Iterable<TransportEvent> getEvents();

    public abstract byte[] getPayload();
}

/*
 * Immutable seconds-and-nanos timestamp built through Builder; both builder fields start at 0, so
 * DEFAULT has seconds 0 and nanos 0.
 */
package unnamed;

public final class Timestamp {
    public static final Timestamp DEFAULT = new Builder().build();

    public final long seconds;
    public final long nanos;

    public Timestamp(long seconds, long nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The c0a tags number the fields, with seconds as 1 and nanos as 2.
     */
    @c0a(tag = 2) public long getNanos() { return nanos; }
    @c0a(tag = 1) public long getSeconds() { return seconds; }

    public static final class Builder {
        public long seconds = 0L;
        public long nanos = 0L;

        public Builder() {}

        /**
         * Each build creates a new Timestamp from the builder's current values, so a builder can
         * be reused after further setter calls.
         */
        public Timestamp build() {
            return new Timestamp(seconds, nanos);
        }

        public Builder setNanos(long nanos) {
            this.nanos = nanos;
            return this;
        }

        public Builder setSeconds(long seconds) {
            this.seconds = seconds;
            return this;
        }
    }
}

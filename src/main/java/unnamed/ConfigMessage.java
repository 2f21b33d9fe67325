/*
 * Message holding one final aw7 config, built through Builder, whose config starts null and which
 * can build several instances. DEFAULT is built once with no config set, toByteArray hands the
 * whole message to rz9.a, and getConfig carries tag 1 in its c0a annotation.
 */
package unnamed;

public final class ConfigMessage {
    public static final ConfigMessage DEFAULT = newBuilder().build();

    public final aw7 config;

    public ConfigMessage(aw7 config) {
        this.config = config;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @c0a(tag = 1)
    public aw7 getConfig() {
        return this.config;
    }

    public byte[] toByteArray() {
        return rz9.a(this);
    }

    public final static class Builder {
        public aw7 config = null;

        public Builder() {
        }

        public ConfigMessage build() {
            return new ConfigMessage(this.config);
        }

        public Builder setConfig(aw7 config) {
            this.config = config;
            return this;
        }
    }
}

package unnamed;

import android.hardware.camera2.CaptureRequest;

/**
 * Configuration holding Camera2 capture request options.
 *
 * @see android.hardware.camera2.CaptureRequest
 */
public class Camera2Config implements ReadableOptionConfig {
    /**
     * Always the bundle passed in; build() hands over OptionBundle.from(mutableConfig).
     */
    public final OptionConfig config;

    public Camera2Config(OptionConfig config) {
        this.config = config;
    }

    @Override
    public OptionConfig getConfig() {
        return config;
    }

    /**
     * Builder for a {@link Camera2Config}.
     */
    public static final class Builder implements ConfigBuilder<Camera2Config> {
        public final MutableOptionBundle mutableConfig = MutableOptionBundle.create();

        /**
         * Creates a new {@link Builder} from copying the capture request options of an existing
         * configuration object.
         */
        public static Builder from(OptionConfig config) {
            Builder builder = new Builder();
            config.findOptions("camera2.captureRequest.option.", optionConfig -> {
                // The option's value type is not known here. Each value is stored under the same
                // option it was read from, so option and value types still match.
                @SuppressWarnings("unchecked") // Options/values are being copied directly
                        OptionConfig.Option<Object> objectOption = (OptionConfig.Option<Object>) optionConfig;
                builder.getMutableConfig().insertOption(objectOption, config.getOptionPriority(optionConfig),
                        config.retrieveOption(optionConfig));
                return true;
            } );
            return builder;
        }

        /**
         * Returns the options that have been added to the builder.
         *
         * <p>Adding or removing items from the returned config will affect this builder.
         */
        @Override
        public MutableOptionConfig getMutableConfig() {
            return mutableConfig;
        }

        /** Sets a {@link CaptureRequest} key values pair. */
        public <ValueT> Builder setCaptureRequestOption(
                CaptureRequest.Key<ValueT> key, ValueT value) {
            OptionConfig.Option<ValueT> captureRequestOption = Camera2Options.createCaptureRequestOption(key);
            mutableConfig.insertOption(captureRequestOption, value);
            return this;
        }

        /** Builds a {@link Camera2Config} object from the current builder. */
        @Override
        public Camera2Config build() {
            return new Camera2Config(OptionBundle.from(mutableConfig));
        }
    }
}

// Stand-in for the analytics SDK (the maker's, not used): a small working replacement with the members this
// code calls. The settings of an activation.
package com.yandex.metrica;

public final class YandexMetricaInternalConfig {
    public final String apiKey;
    public final PulseConfig pulseConfig;
    public final String appVersion;
    public final Integer appBuildNumber;
    public final boolean logs;

    private YandexMetricaInternalConfig(Builder builder) {
        apiKey = builder.apiKey;
        pulseConfig = builder.pulseConfig;
        appVersion = builder.appVersion;
        appBuildNumber = builder.appBuildNumber;
        logs = builder.logs;
    }

    public static Builder newInternalConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;
        private PulseConfig pulseConfig;
        private String appVersion;
        private Integer appBuildNumber;
        private boolean logs;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withPulseConfig(PulseConfig pulseConfig) {
            this.pulseConfig = pulseConfig;
            return this;
        }

        public Builder withAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder withAppBuildNumber(int appBuildNumber) {
            this.appBuildNumber = appBuildNumber;
            return this;
        }

        public Builder withLogs() {
            this.logs = true;
            return this;
        }

        public YandexMetricaInternalConfig build() {
            return new YandexMetricaInternalConfig(this);
        }
    }
}

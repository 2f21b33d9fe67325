// Stand-in for the analytics SDK (the maker's, not used): the settings of a reporter of its own API key.
package com.yandex.metrica;

public final class ReporterConfig {
    public final String apiKey;

    private ReporterConfig(String apiKey) {
        this.apiKey = apiKey;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public ReporterConfig build() {
            return new ReporterConfig(apiKey);
        }
    }
}

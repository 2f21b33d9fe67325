// Stand-in for the analytics SDK (the maker's, not used): an error reported from a plug-in.
package com.yandex.metrica.plugins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PluginErrorDetails {
    public final String message;
    public final String exceptionClass;
    public final List<StackTraceItem> stacktrace;

    private PluginErrorDetails(Builder b) {
        message = b.message;
        exceptionClass = b.exceptionClass;
        stacktrace = b.stacktrace == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(b.stacktrace));
    }

    public static final class Builder {
        private String message;
        private String exceptionClass;
        private List<StackTraceItem> stacktrace;

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withExceptionClass(String exceptionClass) {
            this.exceptionClass = exceptionClass;
            return this;
        }

        public Builder withStacktrace(List<StackTraceItem> stacktrace) {
            this.stacktrace = stacktrace;
            return this;
        }

        public PluginErrorDetails build() {
            return new PluginErrorDetails(this);
        }
    }
}

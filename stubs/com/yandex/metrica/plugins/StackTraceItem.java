// Stand-in for the analytics SDK (the maker's, not used): one frame of an error reported from a plug-in.
package com.yandex.metrica.plugins;

public final class StackTraceItem {
    public final String className;
    public final String methodName;
    public final Integer line;
    public final String fileName;

    private StackTraceItem(Builder b) {
        className = b.className;
        methodName = b.methodName;
        line = b.line;
        fileName = b.fileName;
    }

    public static final class Builder {
        private String className;
        private String methodName;
        private Integer line;
        private String fileName;

        public Builder withClassName(String className) {
            this.className = className;
            return this;
        }

        public Builder withMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        public Builder withLine(Integer line) {
            this.line = line;
            return this;
        }

        public Builder withFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public StackTraceItem build() {
            return new StackTraceItem(this);
        }
    }
}

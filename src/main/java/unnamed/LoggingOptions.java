/*
 * Immutable value holding a library name, a boolean flag and an event type, with equality, hashing
 * and a text form based on those three values.
 */
package unnamed;

public final class LoggingOptions extends BaseLoggingOptions {

    public final String libraryName;
    public final boolean enableFirelog;
    public final int firelogEventType;

    /**
     * Matches any BaseLoggingOptions through its getters, not only this class; libraryName must be
     * non-null here and in hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BaseLoggingOptions) {
            BaseLoggingOptions loggingOptions = (BaseLoggingOptions) obj;
            return libraryName.equals(loggingOptions.getLibraryName())
                    && enableFirelog == loggingOptions.isFirelogEnabled()
                    && firelogEventType == loggingOptions.getFirelogEventType();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiply-xor scheme with the prime 1000003; the boolean maps to 1231 for true and 1237
        // for false, as Boolean.hashCode does.
        return ((((libraryName.hashCode() ^ 1000003) * 1000003) ^ (true != enableFirelog ? 1237 : 1231))
                * 1000003)
                ^ firelogEventType;
    }

    @Override
    public String toString() {
        return "MLKitLoggingOptions{libraryName="
                + libraryName
                + ", enableFirelog="
                + enableFirelog
                + ", firelogEventType="
                + firelogEventType
                + "}";
    }

    public LoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public final int getFirelogEventType() {
        return firelogEventType;
    }

    @Override
    public final String getLibraryName() {
        return libraryName;
    }

    @Override
    public final boolean isFirelogEnabled() {
        return enableFirelog;
    }
}

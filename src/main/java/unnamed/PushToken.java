package unnamed;

/**
 * A push token of this device and the push platform that issued it.
 */
public final class PushToken {
    public enum Platform {
        FCM("fcm"),
        HMS("hms");

        private final String name;

        Platform(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final String value;
    private final Platform platform;

    public PushToken(String value, Platform platform) {
        this.value = value;
        this.platform = platform;
    }

    public String getValue() {
        return value;
    }

    public Platform getPlatform() {
        return platform;
    }
}

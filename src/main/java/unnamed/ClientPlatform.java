package unnamed;

/**
 * Platform of the client, sent as the Origin of transport requests.
 */
public enum ClientPlatform {
    ANDROID(1);

    private final int code;

    ClientPlatform(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}

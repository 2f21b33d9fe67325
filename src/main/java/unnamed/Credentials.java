package unnamed;

/** The signed-in messenger user the reports are made for. */
public final class Credentials {
    public final String userGuid;

    public Credentials(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public String getGuid() {
        return userGuid;
    }
}

package unnamed;

/** A push of the subscribe socket: its service and event. */
public final class XivaData {
    public final String service;
    public final String event;

    public XivaData(String service, String event) {
        this.service = service;
        this.event = event;
    }
}

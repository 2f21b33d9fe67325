/*
 * Holder whose state starts from the default instance of the settings submessage.
 */
package unnamed;

public final class DefaultOptionsHolder extends BaseViewModel4 implements ProtoOrBuilder {
    public DefaultOptionsHolder(AccessMarker marker) {
        super(SettingsSubmessage.getDefaultInstance());
    }
}

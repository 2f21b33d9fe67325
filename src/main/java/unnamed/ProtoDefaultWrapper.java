/*
 * Builds an oqf around the default instance from DefaultInstances.
 */
package unnamed;

public final class ProtoDefaultWrapper extends oqf implements r0g {
    public ProtoDefaultWrapper(ProtoDefaultSpec protoDefaultSpec) {
        super(DefaultInstances.getDefaultInstance());
    }
}

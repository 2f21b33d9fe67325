/*
 * Builds a ProtoOrBuilder view around the instance returned by
 * DefaultInstances.getDefaultInstance().
 */
package unnamed;

public final class DefaultMessageLite extends BaseViewModel4 implements ProtoOrBuilder {
    public DefaultMessageLite(ExtensionRegistry extensionRegistry) {
        super(DefaultInstances.getDefaultInstance());
    }
}

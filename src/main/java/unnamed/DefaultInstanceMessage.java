/*
 * A view model seeded with ProtoMessage3's default instance; the token is not read.
 */
package unnamed;

public final class DefaultInstanceMessage extends BaseViewModel4 implements ProtoOrBuilder {
    public DefaultInstanceMessage(BuilderToken token) {
        super(ProtoMessage3.getDefaultInstance());
    }

}

/*
 * Builder for ProtoDefaults that starts from its default instance. mergeFrom calls m(), stores
 * builder.i() as the value and returns this builder.
 */
package unnamed;

public final class ProtoDefaultsBuilder extends oqf implements ProtoOrBuilder {
    public ProtoDefaultsBuilder() {
        super(ProtoDefaults.getDefaultInstance());
    }

    public ProtoDefaultsBuilder mergeFrom(ProtoValueBuilder builder) {
        m();
        ProtoDefaults.setValue((ProtoDefaults) this.b, (ProtoValue) builder.i());
        return this;
    }
}

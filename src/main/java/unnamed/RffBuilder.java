/*
 * Builder for a ProtoValue: each setter calls ensureMutable, writes one field (radius, offset,
 * color or alpha) into the held message through ProtoValue's static setter, and returns this for
 * chaining.
 */
package unnamed;

public final class RffBuilder extends BaseViewModel4 implements ProtoOrBuilder {
    public RffBuilder() {
        super(ProtoValue.defaultInstance());
    }

    public final RffBuilder setRadius(float f) {
        ensureMutable();
        ProtoValue.setRadius((ProtoValue) this.message, f);
        return this;
    }

    public final RffBuilder setOffset(float f) {
        ensureMutable();
        ProtoValue.setOffset((ProtoValue) this.message, f);
        return this;
    }

    public final RffBuilder setColor(int i) {
        ensureMutable();
        ProtoValue.setColor((ProtoValue) this.message, i);
        return this;
    }

    public final RffBuilder setAlpha(int i) {
        ensureMutable();
        ProtoValue.setAlpha((ProtoValue) this.message, i);
        return this;
    }

    /**
     * The marker argument is ignored; this constructor starts from the same default instance as
     * the no-arg one.
     */
    public RffBuilder(ValueBuilderMarker marker) {
        super(ProtoValue.defaultInstance());
    }
}

/*
 * Builder that starts from rvf.E(). setText calls the inherited r() before rvf.G stores the text,
 * then returns this builder for chaining.
 */
package unnamed;

public final class StringMessageBuilder extends bug implements g0h {
    public StringMessageBuilder() {
        super(rvf.E());
    }

    public final StringMessageBuilder setText(String text) {
        r();
        rvf.G((rvf) this.b, text);
        return this;
    }

    public StringMessageBuilder(etf marker) {
        this();
    }
}

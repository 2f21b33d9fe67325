/*
 * Fixed ValueHolder2 whose getSecond returns true and whose other four getters return false,
 * reading no state.
 */
package unnamed;

public final class FixedBooleanFlags implements ValueHolder2 {
    @Override
    public Boolean getSecond() {
        return Boolean.TRUE;
    }

    @Override
    public Boolean getFirst() {
        return Boolean.FALSE;
    }

    @Override
    public Boolean getUpdate() {
        return Boolean.FALSE;
    }

    @Override
    public Boolean getResult() {
        return Boolean.FALSE;
    }

    @Override
    public Boolean getExtra() {
        return Boolean.FALSE;
    }
}

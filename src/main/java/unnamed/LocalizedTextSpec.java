/*
 * Abstract text spec whose create factory returns a builder preset to the given label, enabled,
 * and priority 1.
 */
package unnamed;

public abstract class LocalizedTextSpec {

    public static TextSpecBuilder create(String value) {
        TextSpecBuilderImpl params = new TextSpecBuilderImpl();
        params.setLabel(value);
        params.setEnabled(true);
        params.setPriority(1);
        return params;
    }

    public abstract int getPriority();

    public abstract String getLabel();

    public abstract boolean isEnabled();
}

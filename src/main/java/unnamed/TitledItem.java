/*
 * Contract for items showing a text label and a checked state.
 */
package unnamed;

public interface TitledItem {
    String getLabel();

    boolean isChecked();
}

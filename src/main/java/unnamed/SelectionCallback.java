/*
 * Callback reporting selected items with a flag and text, closing, or an error.
 */
package unnamed;

public interface SelectionCallback {
    void onError(CallbackError error);
    void onSelected(String[] items, boolean flag, String text);
    void onClosed();
}

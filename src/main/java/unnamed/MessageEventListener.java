/*
 * Single-method callback that receives a CallbackScope for each event passed to it.
 */
package unnamed;

public interface MessageEventListener {
    void onEvent(CallbackScope entry);
}

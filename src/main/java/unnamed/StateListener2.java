/*
 * Listener needing onClosed; onStateChanged defaults to doing nothing.
 */
package unnamed;

public interface StateListener2 {
    public void onClosed();

    public default void onStateChanged(int newState) {
    }
}

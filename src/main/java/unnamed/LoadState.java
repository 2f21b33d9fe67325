/*
 * Four load states. all() builds a new array of them, in declaration order, on each call.
 */
package unnamed;

public enum LoadState {
    Ready,
    NotReady,
    Done,
    Failed;

    public static final LoadState[] all() {
        return new LoadState[]{Ready, NotReady, Done, Failed};
    }
}

/*
 * Wraps a MutableStateFlow as a SharedFlow, or a StateFlow as an ObservableState, each in a new
 * adapter given null as its second argument.
 */
package unnamed;

public final class FlowAdapters {
    public static final <T> SharedFlow<T> toSharedFlow(MutableStateFlow<T> flow) {
        return new SharedFlowAdapter<>(flow, null);
    }

    public static final <T> ObservableState<T> toStateFlow(StateFlow<T> flow) {
        return new StateFlowAdapter<>(flow, null);
    }
}

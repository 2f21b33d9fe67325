/*
 * Nine task states; their ordinal values follow this declaration order.
 */
package unnamed;

public enum TaskState {
    EMPTY,
    PENDING,
    PREPARING,
    EXECUTING,
    SUCCESS,
    FAILED,
    SHOULD_NOT_EXECUTE,
    FINISHED,
    REMOVED
}

/*
 * Single-method callback that receives a Task of the given result type.
 */
package unnamed;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}

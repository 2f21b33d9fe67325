package unnamed;

/**
 * Has a single abstract method, so it can be implemented with a lambda.
 */
public interface LifecycleOwner {
    /** Returns the lifecycle of this owner. */
    androidx.lifecycle.e getLifecycle();
}

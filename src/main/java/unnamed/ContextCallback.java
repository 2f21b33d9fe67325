/*
 * Callback tied to an ExecutionContext that is handed its result through resume.
 */
package unnamed;

public interface ContextCallback<T> {
    ExecutionContext getContext();

    void resume(Object obj);
}

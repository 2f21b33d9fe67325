package unnamed;

/** Told when a component of a scope (the signed-in user's, a chat's) is ready. */
public interface ComponentListener<T> {
    void onComponentReady(T component);
}

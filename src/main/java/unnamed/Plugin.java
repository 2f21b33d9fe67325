package unnamed;

/**
 * An optional messenger plug-in. PluginLoader makes it with its no-argument constructor and hands
 * it its dependencies D before it is used through its API type.
 */
public interface Plugin<D> {
    void init(D dependencies);
}

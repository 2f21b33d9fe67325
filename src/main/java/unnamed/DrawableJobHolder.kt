/*
 * Job handle that exposes a value holder of a drawable source.
 */
package unnamed

public class DrawableJobHolder(
    public val job: ValueHolder<DrawableSource>
) : JobHandle

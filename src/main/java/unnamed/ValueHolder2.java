/*
 * A generic interface that exposes five values of the same type T through separate getters.
 */
package unnamed;

public interface ValueHolder2<T>
{

    public abstract T getFirst();

    public abstract T getSecond();

    public abstract T getResult();

    public abstract T getUpdate();

    public abstract T getExtra();
}

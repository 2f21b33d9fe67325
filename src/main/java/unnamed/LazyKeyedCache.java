/*
 * Memoizes one mt6 value per Java class. get turns the KClass key into its Java class and fetches
 * the ReferenceHolder that cache returns for that class. compute runs only when that holder has no
 * value yet; its result is wrapped in a SerializerHolder.
 */
package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class LazyKeyedCache<T> implements KeyedProvider<T> {

    public final Function1<KClass<?>, mt6<T>> compute;

    public final Cache<SerializerHolder<T>> cache;

    @SuppressWarnings("unchecked")
    public LazyKeyedCache(Function1<? super KClass<?>, ? extends mt6<T>> compute) {
        // The unchecked cast narrows the wildcard function type so it can be stored and later
        // invoked with any KClass key.
        this.compute = (Function1<KClass<?>, mt6<T>>) (Function1) compute;
        cache = new Cache<>();
    }

    @Override
    @SuppressWarnings("unchecked")
    public mt6<T> get(KClass<Object> key) {
        ReferenceHolder entry = (ReferenceHolder) cache.get(JvmClassMappingKt.getJavaClass(key));
        // On a miss the value goes in through entry.getOrSet. The serializer field of the holder
        // is returned on both the hit and the miss path.
        Object cached = entry.reference.get();
        // Computes and stores the value only when nothing is cached for this class yet
        return ((SerializerHolder<T>) (cached == null
                ? entry.getOrSet(() -> new SerializerHolder<>(getCompute().invoke(key)))
                : cached)).serializer;
    }

    public final Function1<KClass<?>, mt6<T>> getCompute() {
        return compute;
    }
}

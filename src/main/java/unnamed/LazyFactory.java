/*
 * Creates Lazy values. lazy always uses SynchronizedLazyImpl, while lazyWithMode picks
 * SynchronizedLazyImpl, PublicationLazyImpl or UnsafeLazyImpl from the given mode. Both methods
 * first reject a null mode or initializer.
 */
package unnamed;

public class LazyFactory {

    public static final <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return new SynchronizedLazyImpl<>(initializer, null, 2, null);
    }

    public static final <T> Lazy<T> lazyWithMode(
            LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        switch (mode) {
            case SYNCHRONIZED:
                return new SynchronizedLazyImpl(initializer, null, 2, null);
            case PUBLICATION:
                return new PublicationLazyImpl(initializer);
            case NONE:
                return new UnsafeLazyImpl(initializer);
            default:
                // Reached only for a mode outside the three listed cases.
                throw new NoWhenBranchException();
        }
    }
}

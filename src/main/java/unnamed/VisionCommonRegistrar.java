/*
 * A shared registrar that, given a t92 container, takes the Set that container.c returns for the
 * nested a_2 class and wraps it in a new com.google.mlkit.vision.common.internal.a.
 */
package unnamed;

import java.util.Set;

public final class VisionCommonRegistrar implements y92 {

    public static final VisionCommonRegistrar INSTANCE = new VisionCommonRegistrar();

    @Override
    public final Object a(t92 container) {
        // The set is read from the container on each call to a, so each call builds a new
        // instance.
        Set registrations = container.c(com.google.mlkit.vision.common.internal.a.a_2.class);
        return new com.google.mlkit.vision.common.internal.a(registrations);
    }
}

/*
 * Zero-argument function reference that calls build() on the TelemostPluginDependencies.Builder it
 * holds as its receiver. The dependencies are therefore built only when, and each time, the
 * function is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DepsBuilderFunction extends FunctionReferenceImpl implements Function0 {
    public DepsBuilderFunction(Object builder) {
        super(0, builder, TelemostPluginDependencies.Builder.class, "build", "build()Lcom/yandex/messaging/telemost/TelemostPluginDependencies;", 0);
    }

    @Override
    public final TelemostPluginDependencies invoke() {
        return ((TelemostPluginDependencies.Builder) this.receiver).build();
    }
}

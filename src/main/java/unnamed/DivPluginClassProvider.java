/*
 * A single shared zero-argument function that returns the Kotlin class object for DivPlugin. The
 * class literal is resolved only when invoke runs.
 */
package unnamed;

import com.yandex.messaging.div.DivPlugin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class DivPluginClassProvider extends Lambda<KClass<DivPlugin>> implements Function0<KClass<DivPlugin>> {
    public static final DivPluginClassProvider INSTANCE = new DivPluginClassProvider();

    public DivPluginClassProvider() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final KClass<DivPlugin> invoke() {
        return Reflection.getOrCreateKotlinClass(DivPlugin.class);
    }
}

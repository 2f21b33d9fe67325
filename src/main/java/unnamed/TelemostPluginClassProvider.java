/*
 * A single shared zero-argument function that returns the Kotlin class object for the plugin class
 * imported above. The class literal is resolved only when invoke runs.
 */
package unnamed;

import com.yandex.messaging.telemost.TelemostPlugin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class TelemostPluginClassProvider extends Lambda<KClass<TelemostPlugin>> implements Function0<KClass<TelemostPlugin>> {
    public static final TelemostPluginClassProvider INSTANCE = new TelemostPluginClassProvider();

    public TelemostPluginClassProvider() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final KClass<TelemostPlugin> invoke() {
        return Reflection.getOrCreateKotlinClass(TelemostPlugin.class);
    }
}

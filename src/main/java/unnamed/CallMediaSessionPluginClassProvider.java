/*
 * A single shared zero-argument function that returns the Kotlin class object for
 * CallMediaSessionPlugin. PluginLoader.CallMediaSessionPluginLoader hands it out, and the class is
 * resolved only on invoke.
 */
package unnamed;

import com.yandex.messaging.calls.CallMediaSessionPlugin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class CallMediaSessionPluginClassProvider extends Lambda<KClass<CallMediaSessionPlugin>>
        implements Function0<KClass<CallMediaSessionPlugin>> {
    public static final CallMediaSessionPluginClassProvider INSTANCE = new CallMediaSessionPluginClassProvider();

    public CallMediaSessionPluginClassProvider() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final KClass<CallMediaSessionPlugin> invoke() {
        return Reflection.getOrCreateKotlinClass(CallMediaSessionPlugin.class);
    }
}

/*
 * A single shared zero-argument function that returns the Kotlin class object for
 * VoiceMessageInputPlugin. PluginLoader.VoiceMessageInputPluginLoader hands it out, and the class
 * is resolved only on invoke.
 */
package unnamed;

import com.yandex.messaging.input.voice.VoiceMessageInputPlugin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class VoiceMessageInputPluginClassProvider extends Lambda<KClass<VoiceMessageInputPlugin>>
        implements Function0<KClass<VoiceMessageInputPlugin>> {
    public static final VoiceMessageInputPluginClassProvider INSTANCE = new VoiceMessageInputPluginClassProvider();

    public VoiceMessageInputPluginClassProvider() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final KClass<VoiceMessageInputPlugin> invoke() {
        return Reflection.getOrCreateKotlinClass(VoiceMessageInputPlugin.class);
    }
}

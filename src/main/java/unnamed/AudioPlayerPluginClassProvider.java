/*
 * A single shared zero-argument function that returns the Kotlin class object for
 * AudioPlayerPlugin. The class literal is resolved only when invoke runs.
 */
package unnamed;

import com.yandex.messaging.audio.AudioPlayerPlugin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class AudioPlayerPluginClassProvider extends Lambda<KClass<AudioPlayerPlugin>> implements Function0<KClass<AudioPlayerPlugin>> {
    public static final AudioPlayerPluginClassProvider INSTANCE = new AudioPlayerPluginClassProvider();

    public AudioPlayerPluginClassProvider() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final KClass<AudioPlayerPlugin> invoke() {
        return Reflection.getOrCreateKotlinClass(AudioPlayerPlugin.class);
    }
}

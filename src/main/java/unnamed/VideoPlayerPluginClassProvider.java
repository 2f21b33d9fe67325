/*
 * A single shared zero-argument function that returns the Kotlin class object for
 * VideoPlayerPlugin. The class literal is resolved only when invoke runs.
 */
package unnamed;

import com.yandex.messaging.video.VideoPlayerPlugin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class VideoPlayerPluginClassProvider extends Lambda<KClass<VideoPlayerPlugin>> implements Function0<KClass<VideoPlayerPlugin>> {
    public static final VideoPlayerPluginClassProvider INSTANCE = new VideoPlayerPluginClassProvider();

    public VideoPlayerPluginClassProvider() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final KClass<VideoPlayerPlugin> invoke() {
        return Reflection.getOrCreateKotlinClass(VideoPlayerPlugin.class);
    }
}

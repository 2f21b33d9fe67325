/*
 * Optional plugins are loaded by reflection. Each nested loader names a plugin class through a
 * shared class-provider function and an API type. The shared base methods create that class
 * through its no-argument constructor. isAvailable only reports whether creating an instance
 * succeeds and then drops the instance. createPlugin creates a new instance, passes the supplied
 * dependencies to Plugin.init, and casts the instance to the API type. Construction, init or cast
 * failures that are an Exception, and a missing class (NoClassDefFoundError), give false or null
 * instead of an exception, so callers must handle a null plugin. The nested loaders hold no fields
 * and each exposes one shared instance.
 */
package unnamed;

import com.yandex.messaging.attachments.AttachmentsPlugin;
import com.yandex.messaging.audio.AudioPlayerPlugin;
import com.yandex.messaging.calls.CallMediaSessionPlugin;
import com.yandex.messaging.div.DivPlugin;
import com.yandex.messaging.input.voice.VoiceMessageInputPlugin;
import com.yandex.messaging.shortcut.ShortcutPlugin;
import com.yandex.messaging.telemost.TelemostPlugin;
import com.yandex.messaging.ui.onboarding.OnboardingPlugin;
import com.yandex.messaging.ui.onboarding.OnboardingStatusPlugin;
import com.yandex.messaging.video.VideoPlayerPlugin;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KClasses;

/**
 * D is the dependency type handed to init, P is the plugin implementation type, and C is the API
 * type the instance is returned as.
 */
public abstract class PluginLoader<
        D,
        P extends Plugin<D>,
        C
        > {

    public PluginLoader() {}

    /**
     * Every nested loader calls this with null. The marker is ignored and the call just goes on to
     * the no-argument constructor.
     */
    public PluginLoader(DefaultConstructorMarker marker) {
        this();
    }

    public abstract Function0<KClass<P>> getPluginClassProvider();

    public abstract KClass<C> getPluginApi();

    /**
     * Available means the class resolves and its no-argument constructor runs without throwing.
     * The instance is discarded, so the constructor's side effects happen on every check.
     */
    public final boolean isAvailable() {
        boolean available = false;
        try {
            JvmClassMappingKt.getJavaClass(getPluginClassProvider().invoke()).newInstance();
            available = true;
        } catch (Exception | NoClassDefFoundError ignored) {
        }
        return available;
    }

    /**
     * Each call makes a new plugin instance. The dependencies function is invoked only after
     * construction succeeds and the instance is cast to Plugin.
     */
    @SuppressWarnings("unchecked")
    public final C createPlugin(Function0<? extends D> dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "dependencies");
        try {
            // Can throw reflective exceptions, exceptions from the constructor, or
            // NoClassDefFoundError when the plugin class is not on the classpath.
            Object object = JvmClassMappingKt.getJavaClass(getPluginClassProvider().invoke()).newInstance();
            ((Plugin<D>) object).init(dependencies.invoke());
            // KClasses.cast throws if the instance does not implement the API type. That exception
            // is caught below and also gives null.
            return KClasses.cast(getPluginApi(), object);

        } catch (Exception e) {
            // Failures from construction, init or the cast are logged only when DebugLog is
            // enabled.
            if (DebugLog.isEnabled()) {
                DebugLog.log("MessagingPlugin", "Error initializing plugin", e);
            }
            return null;
        } catch (NoClassDefFoundError ignored) {
        }
        // Reached only after a NoClassDefFoundError, which is swallowed without any logging.
        return null;
    }

    /**
     * Builds AttachmentsPlugin with an ActivityComponent2 as its dependencies and returns it as
     * AttachmentsApi.
     */
    public static final class AttachmentsPluginLoader extends PluginLoader<ActivityComponent2, AttachmentsPlugin, AttachmentsApi> {
        /**
         * Shared instance; the loader holds no state.
         */
        public static final AttachmentsPluginLoader instance = new AttachmentsPluginLoader();

        public AttachmentsPluginLoader() {
            super(null);
        }

        @Override
        public Function0<KClass<AttachmentsPlugin>> getPluginClassProvider() {
            return AttachmentsPluginClassProvider.INSTANCE;
        }

        @Override
        public KClass<AttachmentsApi> getPluginApi() {
            return Reflection.getOrCreateKotlinClass(AttachmentsApi.class);
        }
    }

    /**
     * Builds AudioPlayerPlugin with AudioPlayerApi dependencies and returns it as AudioPlayer.
     */
    public static final class AudioPlayerPluginLoader extends PluginLoader<AudioPlayerApi, AudioPlayerPlugin, AudioPlayer> {
        public static final AudioPlayerPluginLoader instance = new AudioPlayerPluginLoader();

        public AudioPlayerPluginLoader() {
            super(null);
        }

        @Override
        public Function0<KClass<AudioPlayerPlugin>> getPluginClassProvider() {
            return AudioPlayerPluginClassProvider.INSTANCE;
        }

        @Override
        public KClass<AudioPlayer> getPluginApi() {
            return Reflection.getOrCreateKotlinClass(AudioPlayer.class);
        }
    }

    /**
     * Builds OnboardingPlugin with OnboardingApi dependencies and returns it as Onboarding.
     */
    public static final class OnboardingPluginLoader extends PluginLoader<OnboardingApi, OnboardingPlugin, Onboarding> {
        public static final OnboardingPluginLoader instance = new OnboardingPluginLoader();

        public OnboardingPluginLoader() {
            super(null);
        }

        @Override
        public Function0<KClass<OnboardingPlugin>> getPluginClassProvider() {
            return OnboardingPluginClassProvider.INSTANCE;
        }

        @Override
        public KClass<Onboarding> getPluginApi() {
            return Reflection.getOrCreateKotlinClass(Onboarding.class);
        }
    }

    /**
     * Builds OnboardingStatusPlugin with OnboardingStatusApi dependencies and returns it as
     * OnboardingStatus.
     */
    public static final class OnboardingStatusPluginLoader extends PluginLoader<OnboardingStatusApi, OnboardingStatusPlugin, OnboardingStatus> {
        public static final OnboardingStatusPluginLoader instance = new OnboardingStatusPluginLoader();

        public OnboardingStatusPluginLoader() {
            super(null);
        }

        @Override
        public Function0<KClass<OnboardingStatusPlugin>> getPluginClassProvider() {
            return OnboardingStatusPluginClassProvider.INSTANCE;
        }

        @Override
        public KClass<OnboardingStatus> getPluginApi() {
            return Reflection.getOrCreateKotlinClass(OnboardingStatus.class);
        }
    }

    /**
     * Builds VideoPlayerPlugin with VideoPlayerApi dependencies and returns it as
     * VideoPlayerController.
     */
    public static final class VideoPlayerPluginLoader extends PluginLoader<VideoPlayerApi, VideoPlayerPlugin, VideoPlayerController> {
        public static final VideoPlayerPluginLoader instance = new VideoPlayerPluginLoader();

        public VideoPlayerPluginLoader() {
            super(null);
        }

        @Override
        public Function0<KClass<VideoPlayerPlugin>> getPluginClassProvider() {
            return VideoPlayerPluginClassProvider.INSTANCE;
        }

        @Override
        public KClass<VideoPlayerController> getPluginApi() {
            return Reflection.getOrCreateKotlinClass(VideoPlayerController.class);
        }
    }

    /**
     * Builds VoiceMessageInputPlugin with VoiceMessageInputApi dependencies and returns it as
     * VoiceMessageInput.
     */
    public static final class VoiceMessageInputPluginLoader extends PluginLoader<VoiceMessageInputApi, VoiceMessageInputPlugin, VoiceMessageInput> {
        public static final VoiceMessageInputPluginLoader instance = new VoiceMessageInputPluginLoader();

        public VoiceMessageInputPluginLoader() {
            super(null);
        }

        @Override
        public Function0<KClass<VoiceMessageInputPlugin>> getPluginClassProvider() {
            return VoiceMessageInputPluginClassProvider.INSTANCE;
        }

        @Override
        public KClass<VoiceMessageInput> getPluginApi() {
            return Reflection.getOrCreateKotlinClass(VoiceMessageInput.class);
        }
    }

    /**
     * Needs no dependencies, so the caller's function just returns Unit. The plugin is returned as
     * CallMediaSessionApi.
     */
    public static final class CallMediaSessionPluginLoader extends PluginLoader<Unit, CallMediaSessionPlugin, CallMediaSessionApi> {
        public static final CallMediaSessionPluginLoader instance = new CallMediaSessionPluginLoader();

        public CallMediaSessionPluginLoader() {
            super(null);
        }

        @Override
        public Function0<KClass<CallMediaSessionPlugin>> getPluginClassProvider() {
            return CallMediaSessionPluginClassProvider.INSTANCE;
        }

        @Override
        public KClass<CallMediaSessionApi> getPluginApi() {
            return Reflection.getOrCreateKotlinClass(CallMediaSessionApi.class);
        }
    }

    /**
     * Builds ShortcutPlugin with ShortcutApi dependencies and returns it as Shortcut.
     */
    public static final class ShortcutPluginLoader extends PluginLoader<ShortcutApi, ShortcutPlugin, Shortcut> {
        public static final ShortcutPluginLoader instance = new ShortcutPluginLoader();

        public ShortcutPluginLoader() {
            super(null);
        }

        @Override
        public Function0<KClass<ShortcutPlugin>> getPluginClassProvider() {
            return ShortcutPluginClassProvider.INSTANCE;
        }

        @Override
        public KClass<Shortcut> getPluginApi() {
            return Reflection.getOrCreateKotlinClass(Shortcut.class);
        }
    }

    /**
     * Builds DivPlugin with DivApi dependencies and returns it as Div.
     */
    public static final class DivPluginLoader extends PluginLoader<DivApi, DivPlugin, Div> {
        public static final DivPluginLoader instance = new DivPluginLoader();

        public DivPluginLoader() {
            super(null);
        }

        @Override
        public Function0<KClass<DivPlugin>> getPluginClassProvider() {
            return DivPluginClassProvider.INSTANCE;
        }

        @Override
        public KClass<Div> getPluginApi() {
            return Reflection.getOrCreateKotlinClass(Div.class);
        }
    }

    /**
     * Takes its own dependencies type and returns the plugin through its controller API type.
     */
    public static final class TelemostPluginLoader extends PluginLoader<TelemostPluginDependencies, TelemostPlugin, TelemostController> {
        public static final TelemostPluginLoader instance = new TelemostPluginLoader();

        public TelemostPluginLoader() {
            super(null);
        }

        @Override
        public Function0<KClass<TelemostPlugin>> getPluginClassProvider() {
            return TelemostPluginClassProvider.INSTANCE;
        }

        @Override
        public KClass<TelemostController> getPluginApi() {
            return Reflection.getOrCreateKotlinClass(TelemostController.class);
        }
    }
}

package unnamed;

import com.yandex.messaging.ui.onboarding.OnboardingPlugin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * A singleton that returns the OnboardingPlugin class only when invoked, inside PluginLoader's try
 * blocks where a missing class is caught.
 */
public final class OnboardingPluginClassProvider  extends Lambda<KClass<OnboardingPlugin>> implements Function0<KClass<OnboardingPlugin>>  {
    public static final OnboardingPluginClassProvider INSTANCE = new OnboardingPluginClassProvider();

    public OnboardingPluginClassProvider() {
        super(0);
    }

    @Override
    public final KClass<OnboardingPlugin> invoke() {
        return Reflection.getOrCreateKotlinClass(OnboardingPlugin.class);
    }
}

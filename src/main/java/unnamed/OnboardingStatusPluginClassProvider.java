package unnamed;

import com.yandex.messaging.ui.onboarding.OnboardingStatusPlugin;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * A singleton with arity zero that returns the OnboardingStatusPlugin class only when invoked,
 * inside PluginLoader's try blocks where a missing class is caught.
 */
public final class OnboardingStatusPluginClassProvider extends Lambda<KClass<OnboardingStatusPlugin>>
        implements Function0<KClass<OnboardingStatusPlugin>>  {
    public static final OnboardingStatusPluginClassProvider INSTANCE = new OnboardingStatusPluginClassProvider();

    public OnboardingStatusPluginClassProvider() {
        super(0);
    }

    @Override
    public final KClass<OnboardingStatusPlugin> invoke() {
        return Reflection.getOrCreateKotlinClass(OnboardingStatusPlugin.class);
    }
}

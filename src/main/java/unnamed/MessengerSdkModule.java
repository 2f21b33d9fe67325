package unnamed;

import android.app.Application;
import android.content.Context;

/** How the app component's objects are made from the application and the host's config. */
public final class MessengerSdkModule {
    public static final MessengerSdkModule INSTANCE = new MessengerSdkModule();

    public final Context provideContext(Application application) {
        return application;
    }

    /** Unscoped: each request builds the config again, from the host's session as it is then. */
    public final MessengerSdkConfig provideSdkConfig(MessengerConfigProvider configProvider) {
        return configProvider.buildConfig();
    }

    public final SdkComponentManager provideSdkComponentManager(Context context, MessengerSdkConfig config) {
        return new SdkComponentManager(context, config.getConfigOverride());
    }

    public final MessagingActionLauncher provideMessagingActionLauncher() {
        return new MessagingActionLauncher(new MessagingIntentFactory());
    }

    public final MessengerConfiguration provideConfiguration(Context context) {
        return new MessengerConfiguration(context);
    }

    public final CoroutineScopes provideCoroutineScopes() {
        return new MessengerCoroutineScopes(new CoroutineDispatchers());
    }

    /** The holder of the messenger profile; the profile manager gives it its profiles. */
    public final ProfileHolder provideProfileHolder(CoroutineScopes scopes) {
        return new ProfileHolder(scopes);
    }
}

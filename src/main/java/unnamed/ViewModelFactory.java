/*
 * Builds a ConversationViewModel from seven Provider2 sources. create and the constructor only
 * store the providers, in argument order. get resolves six of them on each call and passes the
 * conversation limits provider through LazyProviders.of instead of resolving it, because
 * newInstance takes a BrickProvider of ConversationLimits rather than the value. Each get
 * therefore yields a new view model.
 */
package unnamed;

import android.content.Context;

/** Factory for [ConversationViewModel]. */
public final class ViewModelFactory implements Provider3<ConversationViewModel> {
    public final Provider2<Context> contextProvider;
    public final Provider2<ServiceConfig> serviceConfigProvider;
    /**
     * Despite its name, this field supplies the ChatNotificationHelper, the third constructor
     * argument.
     */
    public final Provider2<ChatNotificationHelper> conversationConfigProvider;
    public final Provider2<ConversationStore> conversationStoreProvider;
    public final Provider2<ConversationNetwork> conversationNetworkProvider;
    /**
     * Never resolved in get; it is wrapped by LazyProviders.of and handed on as a BrickProvider.
     */
    public final Provider2<ConversationLimits> conversationLimitsProvider;
    /**
     * Despite its name, this field supplies the NotificationDecorator, the last constructor
     * argument.
     */
    public final Provider2<NotificationDecorator> loggerProvider;

    /**
     * Parameters provider through provider7 map in order to context, service config, notification
     * helper, store, network, limits and decorator.
     */
    public ViewModelFactory(
            Provider2<Context> provider,
            Provider2<ServiceConfig> provider2,
            Provider2<ChatNotificationHelper> provider3,
            Provider2<ConversationStore> provider4,
            Provider2<ConversationNetwork> provider5,
            Provider2<ConversationLimits> provider6,
            Provider2<NotificationDecorator> provider7) {
        this.contextProvider = provider;
        this.serviceConfigProvider = provider2;
        this.conversationConfigProvider = provider3;
        this.conversationStoreProvider = provider4;
        this.conversationNetworkProvider = provider5;
        this.conversationLimitsProvider = provider6;
        this.loggerProvider = provider7;
    }

    public static ViewModelFactory create(
            Provider2<Context> provider,
            Provider2<ServiceConfig> provider2,
            Provider2<ChatNotificationHelper> provider3,
            Provider2<ConversationStore> provider4,
            Provider2<ConversationNetwork> provider5,
            Provider2<ConversationLimits> provider6,
            Provider2<NotificationDecorator> provider7) {
        return new ViewModelFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Takes the limits as a BrickProvider instead of a plain value, so direct callers must wrap
     * their own source.
     */
    public static ConversationViewModel newInstance(
            Context context,
            ServiceConfig serviceConfig,
            ChatNotificationHelper chatNotificationHelper,
            ConversationStore conversationStore,
            ConversationNetwork conversationNetwork,
            BrickProvider<ConversationLimits> brickProvider,
            NotificationDecorator notificationDecorator) {
        return new ConversationViewModel(context, serviceConfig, chatNotificationHelper, conversationStore,
                conversationNetwork, brickProvider, notificationDecorator);
    }

    @Override
    public ConversationViewModel get() {
        // Arguments follow newInstance's order; only the limits provider is wrapped rather than
        // resolved.
        return newInstance(contextProvider.get(), serviceConfigProvider.get(),
                conversationConfigProvider.get(), conversationStoreProvider.get(),
                conversationNetworkProvider.get(), LazyProviders.of(conversationLimitsProvider),
                loggerProvider.get());
    }
}

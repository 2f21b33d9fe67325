/*
 * Dagger factory for ChatNotificationComponent that pulls nine dependencies from injected
 * providers. The providers cover the context, the chat, the conversation model and its config, the
 * client config, name reading, avatar loading, message storage and external user storage. get
 * resolves every provider and passes the results positionally to the component's constructor
 * through newInstance. create and newInstance are static routes that skip one or both steps.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.content.Context;

public final class ComponentFactory implements Factory<ChatNotificationComponent> {
    public final Provider<Context> contextProvider;

    public final Provider<PersistentChat> persistentChatProvider;

    public final Provider<ConversationViewModel> conversationViewModelProvider;

    public final Provider<ConversationConfig> conversationConfigProvider;

    public final Provider<ClientConfig2> clientConfigProvider;

    public final Provider<NameReader> nameReaderProvider;

    public final Provider<NotificationAvatarLoader> avatarLoaderProvider;

    public final Provider<MessagesRepository> messagesRepositoryProvider;

    public final Provider<ExternalUserStorage> externalUserStorageProvider;

    /**
     * Only stores the providers; none is resolved until get is called, so building the factory
     * triggers no dependency creation.
     */
    public ComponentFactory(Provider<Context> contextProvider, Provider<PersistentChat> persistentChatProvider, Provider<ConversationViewModel> conversationViewModelProvider, Provider<ConversationConfig> conversationConfigProvider, Provider<ClientConfig2> clientConfigProvider, Provider<NameReader> nameReaderProvider, Provider<NotificationAvatarLoader> avatarLoaderProvider, Provider<MessagesRepository> messagesRepositoryProvider, Provider<ExternalUserStorage> externalUserStorageProvider) {
        this.contextProvider = contextProvider;
        this.persistentChatProvider = persistentChatProvider;
        this.conversationViewModelProvider = conversationViewModelProvider;
        this.conversationConfigProvider = conversationConfigProvider;
        this.clientConfigProvider = clientConfigProvider;
        this.nameReaderProvider = nameReaderProvider;
        this.avatarLoaderProvider = avatarLoaderProvider;
        this.messagesRepositoryProvider = messagesRepositoryProvider;
        this.externalUserStorageProvider = externalUserStorageProvider;
    }

    /**
     * Static creation route; it builds the same object as calling the constructor with the
     * providers in the same order.
     */
    public static ComponentFactory create(Provider<Context> contextProvider, Provider<PersistentChat> persistentChatProvider, Provider<ConversationViewModel> conversationViewModelProvider, Provider<ConversationConfig> conversationConfigProvider, Provider<ClientConfig2> clientConfigProvider, Provider<NameReader> nameReaderProvider, Provider<NotificationAvatarLoader> avatarLoaderProvider, Provider<MessagesRepository> messagesRepositoryProvider, Provider<ExternalUserStorage> externalUserStorageProvider) {
        return new ComponentFactory(contextProvider, persistentChatProvider, conversationViewModelProvider, conversationConfigProvider, clientConfigProvider, nameReaderProvider, avatarLoaderProvider, messagesRepositoryProvider, externalUserStorageProvider);
    }

    @Override
    public ChatNotificationComponent get() {
        // Each call resolves all nine providers in the order listed and builds a new component
        // from the results. Whether a dependency instance is shared between calls depends on how
        // its binding is scoped. The argument order must match newInstance's parameter order
        // exactly, because several parameters could be mixed up silently if two of them shared a
        // type.
        return newInstance(contextProvider.get(),
                persistentChatProvider.get(),
                conversationViewModelProvider.get(),
                conversationConfigProvider.get(),
                clientConfigProvider.get(),
                nameReaderProvider.get(),
                avatarLoaderProvider.get(),
                messagesRepositoryProvider.get(),
                externalUserStorageProvider.get());
    }

    /**
     * Passes every argument unchanged and in the same order to ChatNotificationComponent's
     * constructor. It lets a component be built from ready-made dependencies without any provider.
     */
    public static ChatNotificationComponent newInstance(Context context, PersistentChat chat, ConversationViewModel conversationModel, ConversationConfig conversationConfig, ClientConfig2 clientConfig, NameReader nameReader, NotificationAvatarLoader avatarLoader, MessagesRepository messagesRepository, ExternalUserStorage externalUserStorage) {
        return new ChatNotificationComponent(context, chat, conversationModel, conversationConfig, clientConfig, nameReader, avatarLoader, messagesRepository, externalUserStorage);
    }
}

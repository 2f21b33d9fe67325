/*
 * Provider that builds a new ChatTranslationService on each get() by taking one value from each of
 * four injected providers. The static create and newInstance methods let wiring code build the
 * factory, or the service itself, without an existing factory instance.
 */
package unnamed;

public final class ChatTranslationServiceFactory implements Provider3<ChatTranslationService> {
    public final Provider2<ChatSource> chatProvider;
    public final Provider2<ChatRequest> dataProvider;
    public final Provider2<ChatTranslationLoader> requestProvider;
    public final Provider2<StoreSource> storeProvider;

    /**
     * Assignment goes by position: provider feeds dataProvider with the ChatRequest, provider2 the
     * loader, provider3 the store and provider4 the chat source.
     */
    public ChatTranslationServiceFactory(Provider2<ChatRequest> provider, Provider2<ChatTranslationLoader> provider2, Provider2<StoreSource> provider3, Provider2<ChatSource> provider4) {
        this.dataProvider = provider;
        this.requestProvider = provider2;
        this.storeProvider = provider3;
        this.chatProvider = provider4;
    }

    @Override
    public ChatTranslationService get() {
        // All four providers are read again on every call, so whether parts are shared between
        // services depends on how those providers are scoped.
        return newInstance(this.dataProvider.get(), this.requestProvider.get(), this.storeProvider.get(), this.chatProvider.get());
    }

    public static ChatTranslationServiceFactory create(Provider2<ChatRequest> provider, Provider2<ChatTranslationLoader> provider2, Provider2<StoreSource> provider3, Provider2<ChatSource> provider4) {
        return new ChatTranslationServiceFactory(provider, provider2, provider3, provider4);
    }

    public static ChatTranslationService newInstance(ChatRequest chatRequest, ChatTranslationLoader chatTranslationLoader, StoreSource storeSource, ChatSource chatSource) {
        return new ChatTranslationService(chatRequest, chatTranslationLoader, storeSource, chatSource);
    }
}

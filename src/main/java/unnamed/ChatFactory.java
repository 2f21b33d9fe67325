/*
 * Injection-style factory for SettingsBrick that holds twenty-two m0a providers. Each get() call
 * asks every provider for its current value, in a fixed order, and passes the results to
 * newInstance, which constructs a new SettingsBrick. The constructor and create only store
 * providers, so nothing is resolved until get() runs. The static newInstance builds a
 * SettingsBrick from ready values without any providers.
 */
package unnamed;

public final class ChatFactory implements vi4<SettingsBrick> {
    /**
     * Field names don't follow the types they carry. For example, networkProvider supplies the
     * MessengerRouter, chatListProvider the Environment and configProvider the ProfileZeroScreen,
     * so match fields to constructor slots by type and position, not by name.
     */
    public final m0a<Analytics2> analyticsProvider;
    public final m0a<AttachmentDao> attachmentProvider;
    public final m0a<AuthManager> authProvider;
    public final m0a<Environment> chatListProvider;
    public final m0a<ProfileZeroScreen> configProvider;
    public final m0a<ContactsDao> contactsProvider;
    public final m0a<CardActionController> draftProvider;
    public final m0a<LoginOptions> eventsProvider;
    public final m0a<ExperimentsManager> experimentsProvider;
    public final m0a<ChatImageLoader> imageLoaderProvider;
    public final m0a<Dependencies> messageStoreProvider;
    public final m0a<MessengerRouter> networkProvider;
    public final m0a<ChatStorage> notificationsProvider;
    public final m0a<PinDao> pinProvider;
    public final m0a<ReactionDao> reactionProvider;
    public final m0a<Scheduler> schedulerProvider;
    public final m0a<Session> sessionProvider;
    public final m0a<SettingsUi> storageProvider;
    public final m0a<TypingPresenceDao> typingProvider;
    public final m0a<DialogsUi> uiProvider;
    /**
     * Both ClientConfig2 providers share a type. userRepositoryProvider is filled from the fifth
     * constructor argument and userCacheProvider from the eighteenth, and get() passes them to the
     * fifth and eighteenth SettingsBrick arguments; swapping them would still compile.
     */
    public final m0a<ClientConfig2> userCacheProvider;
    public final m0a<ClientConfig2> userRepositoryProvider;

    /**
     * Parameters arrive in SettingsBrick argument order, not in field declaration order: provider
     * goes to storageProvider, provider2 to analyticsProvider, and so on through provider22 to
     * eventsProvider.
     */
    public ChatFactory(m0a<SettingsUi> provider, m0a<Analytics2> provider2, m0a<MessengerRouter> provider3, m0a<AuthManager> provider4, m0a<ClientConfig2> provider5, m0a<Environment> provider6, m0a<Dependencies> provider7, m0a<CardActionController> provider8, m0a<ReactionDao> provider9, m0a<PinDao> provider10, m0a<TypingPresenceDao> provider11, m0a<AttachmentDao> provider12, m0a<ChatImageLoader> provider13, m0a<Scheduler> provider14, m0a<ProfileZeroScreen> provider15, m0a<ExperimentsManager> provider16, m0a<Session> provider17, m0a<ClientConfig2> provider18, m0a<ContactsDao> provider19, m0a<DialogsUi> provider20, m0a<ChatStorage> provider21, m0a<LoginOptions> provider22) {
        this.storageProvider = provider;
        this.analyticsProvider = provider2;
        this.networkProvider = provider3;
        this.authProvider = provider4;
        this.userRepositoryProvider = provider5;
        this.chatListProvider = provider6;
        this.messageStoreProvider = provider7;
        this.draftProvider = provider8;
        this.reactionProvider = provider9;
        this.pinProvider = provider10;
        this.typingProvider = provider11;
        this.attachmentProvider = provider12;
        this.imageLoaderProvider = provider13;
        this.schedulerProvider = provider14;
        this.configProvider = provider15;
        this.experimentsProvider = provider16;
        this.sessionProvider = provider17;
        this.userCacheProvider = provider18;
        this.contactsProvider = provider19;
        this.uiProvider = provider20;
        this.notificationsProvider = provider21;
        this.eventsProvider = provider22;
    }

    /**
     * Static wrapper over the constructor with the same parameter order; it resolves no provider
     * and builds no SettingsBrick.
     */
    public static ChatFactory create(m0a<SettingsUi> provider, m0a<Analytics2> provider2, m0a<MessengerRouter> provider3, m0a<AuthManager> provider4, m0a<ClientConfig2> provider5, m0a<Environment> provider6, m0a<Dependencies> provider7, m0a<CardActionController> provider8, m0a<ReactionDao> provider9, m0a<PinDao> provider10, m0a<TypingPresenceDao> provider11, m0a<AttachmentDao> provider12, m0a<ChatImageLoader> provider13, m0a<Scheduler> provider14, m0a<ProfileZeroScreen> provider15, m0a<ExperimentsManager> provider16, m0a<Session> provider17, m0a<ClientConfig2> provider18, m0a<ContactsDao> provider19, m0a<DialogsUi> provider20, m0a<ChatStorage> provider21, m0a<LoginOptions> provider22) {
        return new ChatFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22);
    }

    /**
     * Passes all twenty-two values straight to the SettingsBrick constructor in the order
     * received, adding no checks of its own.
     */
    public static SettingsBrick newInstance(SettingsUi storage, Analytics2 analytics2, MessengerRouter router, AuthManager authManager, ClientConfig2 clientConfig2, Environment environment, Dependencies messageStore, CardActionController draftDao, ReactionDao reactionDao, PinDao pinDao, TypingPresenceDao typingPresenceDao, AttachmentDao attachmentDao, ChatImageLoader chatImageLoader, Scheduler scheduler, ProfileZeroScreen config2, ExperimentsManager experimentsManager, Session session, ClientConfig2 cache, ContactsDao contactsDao, DialogsUi dialogsUi, ChatStorage chatNotificationsManager, LoginOptions events) {
        return new SettingsBrick(storage, analytics2, router, authManager, clientConfig2, environment, messageStore, draftDao, reactionDao, pinDao, typingPresenceDao, attachmentDao, chatImageLoader, scheduler, config2, experimentsManager, session, cache, contactsDao, dialogsUi, chatNotificationsManager, events);
    }

    @Override
    public SettingsBrick get() {
        // Java evaluates arguments left to right, so the provider get() calls run from
        // storageProvider to eventsProvider, and any side effects happen in that order. A provider
        // that throws stops the call before SettingsBrick is built.
        return newInstance(this.storageProvider.get(), this.analyticsProvider.get(), this.networkProvider.get(), this.authProvider.get(), this.userRepositoryProvider.get(), this.chatListProvider.get(), this.messageStoreProvider.get(), this.draftProvider.get(), this.reactionProvider.get(), this.pinProvider.get(), this.typingProvider.get(), this.attachmentProvider.get(), this.imageLoaderProvider.get(), this.schedulerProvider.get(), this.configProvider.get(), this.experimentsProvider.get(), this.sessionProvider.get(), this.userCacheProvider.get(), this.contactsProvider.get(), this.uiProvider.get(), this.notificationsProvider.get(), this.eventsProvider.get());
    }
}

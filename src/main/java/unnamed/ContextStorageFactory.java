/*
 * Provider that builds a new NotificationMapper.Factory from ten injected providers. On each
 * get(), nine providers are resolved at once. The AppClock provider is wrapped with
 * DoubleCheck.lazy instead, so the clock is fetched only when the factory asks for it.
 */
package unnamed;

import android.content.Context;

import com.yandex.messaging.internal.storage.StorageDatabase;

public final class ContextStorageFactory implements Provider3<NotificationMapper.Factory> {
    public final Provider2<MessageCache> configProvider;
    public final Provider2<ChatPreferences> cacheProvider;
    public final Provider2<AppClock> chatPrefsProvider;
    public final Provider2<PersistentChat> clockProvider;
    public final Provider2<Context> contextProvider;
    public final Provider2<ChatStorage> loggerProvider;
    public final Provider2<StorageDatabase> messageStorageProvider;
    public final Provider2<MessengerConfig> reporterProvider;
    public final Provider2<Credentials> sessionProvider;
    public final Provider2<ImageManager> settingsProvider;

    /**
     * Arguments are kept under other field names: config in reporterProvider, cache in
     * configProvider, chatPrefs in cacheProvider, clock in chatPrefsProvider, settings in
     * clockProvider, logger in loggerProvider and reporter in settingsProvider. Use each field's
     * declared type to see which provider it holds.
     */
    public ContextStorageFactory(Provider2<Context> context, Provider2<Credentials> session,
                                 Provider2<StorageDatabase> messageStorage, Provider2<MessengerConfig> config,
                                 Provider2<MessageCache> cache, Provider2<ChatPreferences> chatPrefs, Provider2<AppClock> clock,
                                 Provider2<PersistentChat> settings, Provider2<ChatStorage> logger,
                                 Provider2<ImageManager> reporter) {
        this.contextProvider = context;
        this.sessionProvider = session;
        this.messageStorageProvider = messageStorage;
        this.reporterProvider = config;
        this.configProvider = cache;
        this.cacheProvider = chatPrefs;
        this.chatPrefsProvider = clock;
        this.clockProvider = settings;
        this.loggerProvider = logger;
        this.settingsProvider = reporter;
    }

    /**
     * Static factory whose arguments follow the constructor's order.
     */
    public static ContextStorageFactory create(Provider2<Context> context,
                                               Provider2<Credentials> session,
                                               Provider2<StorageDatabase> messageStorage,
                                               Provider2<MessengerConfig> config,
                                               Provider2<MessageCache> cache,
                                               Provider2<ChatPreferences> chatPrefs,
                                               Provider2<AppClock> clock,
                                               Provider2<PersistentChat> settings,
                                               Provider2<ChatStorage> logger,
                                               Provider2<ImageManager> reporter) {
        return new ContextStorageFactory(context, session, messageStorage, config, cache, chatPrefs, clock, settings, logger, reporter);
    }

    /**
     * Builds the factory from already resolved values. Only the clock comes in as a handle that is
     * resolved later. The last three arguments are passed to the Factory constructor in the same
     * positions.
     */
    public static NotificationMapper.Factory newInstance(Context context, Credentials session,
            StorageDatabase storage, MessengerConfig config, MessageCache cache, ChatPreferences chatPrefs, BrickProvider<AppClock> clock, PersistentChat logger, ChatStorage settings, ImageManager reporter) {
        return new NotificationMapper.Factory(context, session, storage, config, cache, chatPrefs, clock, logger, settings, reporter);
    }

    @Override
    public NotificationMapper.Factory get() {
        // Arguments follow newInstance's parameter types, not the field names: the PersistentChat,
        // ChatStorage and ImageManager values come from clockProvider, loggerProvider and
        // settingsProvider. DoubleCheck.lazy resolves the AppClock provider on first use and
        // reuses that instance afterwards.
        return newInstance(this.contextProvider.get(), this.sessionProvider.get(), this.messageStorageProvider.get(), this.reporterProvider.get(), this.configProvider.get(), this.cacheProvider.get(), DoubleCheck.lazy(this.chatPrefsProvider), this.clockProvider.get(), this.loggerProvider.get(), this.settingsProvider.get());
    }
}

/*
 * Builds a MenuPresenterFactory from twenty injected providers. The constructor and create store
 * the providers in a fixed order. get() reads each provider's current value and hands all of them
 * to createScreen, which calls ScreenModule.Companion.provideScreen and passes the result through
 * gq9.e. Nothing is cached here, so every get() call runs provideScreen again with freshly read
 * values.
 */
package unnamed;

import android.app.Activity;

public final class ScreenProviderFactory implements vi4<MenuPresenterFactory> {
    /**
     * Each field holds a provider, not a value. Only get() resolves them, so constructing this
     * factory does not call any of the providers.
     */
    public final m0a<Session> sessionProvider;
    public final m0a<Activity> activityProvider;
    public final m0a<AnalyticsTracker> analyticsProvider;
    public final m0a<ResourceProvider> resourcesProvider;
    public final m0a<Navigator> navigationProvider;
    public final m0a<SettingsStore> settingsProvider;
    public final m0a<EventBus> eventBusProvider;
    public final m0a<CacheStorage> cacheProvider;
    public final m0a<NetworkClient> networkProvider;
    public final m0a<StorageManager> storageProvider;
    public final m0a<AuthManager> authProvider;
    public final m0a<ProfileManager> profileProvider;
    public final m0a<ThemeManager> themeProvider;
    public final m0a<PermissionManager> permissionProvider;
    public final m0a<DialogManager> dialogProvider;
    public final m0a<Clock> clockProvider;
    /**
     * Despite its name, presenterProvider supplies TelemostController.CallFeatures, and
     * routerProvider below supplies TelemostController.UiComponent.
     */
    public final m0a<TelemostController.CallFeatures> presenterProvider;
    public final m0a<Logger> loggerProvider;
    public final m0a<TelemostController.UiComponent> routerProvider;
    public final m0a<ViewModelFactory> viewModelProvider;

    /**
     * Parameter position decides which field a provider lands in; provider17 and provider19 fill
     * the CallFeatures and UiComponent slots.
     */
    public ScreenProviderFactory(m0a<Session> provider, m0a<Activity> provider2, m0a<AnalyticsTracker> provider3, m0a<ResourceProvider> provider4, m0a<Navigator> provider5, m0a<SettingsStore> provider6, m0a<EventBus> provider7, m0a<CacheStorage> provider8, m0a<NetworkClient> provider9, m0a<StorageManager> provider10, m0a<AuthManager> provider11, m0a<ProfileManager> provider12, m0a<ThemeManager> provider13, m0a<PermissionManager> provider14, m0a<DialogManager> provider15, m0a<Clock> provider16, m0a<TelemostController.CallFeatures> provider17, m0a<Logger> provider18, m0a<TelemostController.UiComponent> provider19, m0a<ViewModelFactory> provider20) {
        this.sessionProvider = provider;
        this.activityProvider = provider2;
        this.analyticsProvider = provider3;
        this.resourcesProvider = provider4;
        this.navigationProvider = provider5;
        this.settingsProvider = provider6;
        this.eventBusProvider = provider7;
        this.cacheProvider = provider8;
        this.networkProvider = provider9;
        this.storageProvider = provider10;
        this.authProvider = provider11;
        this.profileProvider = provider12;
        this.themeProvider = provider13;
        this.permissionProvider = provider14;
        this.dialogProvider = provider15;
        this.clockProvider = provider16;
        this.presenterProvider = provider17;
        this.loggerProvider = provider18;
        this.routerProvider = provider19;
        this.viewModelProvider = provider20;
    }

    /**
     * Static entry point that takes the same argument order as the constructor and only forwards
     * to it.
     */
    public static ScreenProviderFactory create(m0a<Session> provider, m0a<Activity> provider2, m0a<AnalyticsTracker> provider3, m0a<ResourceProvider> provider4, m0a<Navigator> provider5, m0a<SettingsStore> provider6, m0a<EventBus> provider7, m0a<CacheStorage> provider8, m0a<NetworkClient> provider9, m0a<StorageManager> provider10, m0a<AuthManager> provider11, m0a<ProfileManager> provider12, m0a<ThemeManager> provider13, m0a<PermissionManager> provider14, m0a<DialogManager> provider15, m0a<Clock> provider16, m0a<TelemostController.CallFeatures> provider17, m0a<Logger> provider18, m0a<TelemostController.UiComponent> provider19, m0a<ViewModelFactory> provider20) {
        return new ScreenProviderFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20);
    }

    /**
     * Can be called directly with already resolved values, bypassing the providers; its argument
     * order matches provideScreen's.
     */
    public static MenuPresenterFactory createScreen(Session session, Activity activity, AnalyticsTracker analytics, ResourceProvider resources, Navigator navigator, SettingsStore settings, EventBus eventBus, CacheStorage cache, NetworkClient network, StorageManager storage, AuthManager auth, ProfileManager profile, ThemeManager theme, PermissionManager permissions, DialogManager dialogs, Clock clock, TelemostController.CallFeatures callFeatures, Logger logger, TelemostController.UiComponent uiComponent, ViewModelFactory viewModelFactory) {
        return gq9.e(ScreenModule.Companion.provideScreen(session, activity, analytics, resources, navigator, settings, eventBus, cache, network, storage, auth, profile, theme, permissions, dialogs, clock, callFeatures, logger, uiComponent, viewModelFactory));
    }

    @Override
    public MenuPresenterFactory get() {
        // The twenty values are read in field order on every call. A misplaced argument is caught
        // by the compiler unless one of these types is assignable to another.
        return createScreen(this.sessionProvider.get(), this.activityProvider.get(), this.analyticsProvider.get(), this.resourcesProvider.get(), this.navigationProvider.get(), this.settingsProvider.get(), this.eventBusProvider.get(), this.cacheProvider.get(), this.networkProvider.get(), this.storageProvider.get(), this.authProvider.get(), this.profileProvider.get(), this.themeProvider.get(), this.permissionProvider.get(), this.dialogProvider.get(), this.clockProvider.get(), this.presenterProvider.get(), this.loggerProvider.get(), this.routerProvider.get(), this.viewModelProvider.get());
    }
}

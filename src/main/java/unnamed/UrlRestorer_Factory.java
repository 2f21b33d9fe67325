/*
 * Turns providers into UrlRestorer instances for the injection graph. The four providers are kept
 * from construction, and get() asks each one for its value and passes the values to newInstance,
 * which calls UrlRestorer's constructor. create is a static route to that same constructor.
 * newInstance also lets a caller that already holds the four values build a restorer without any
 * providers.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.content.Context;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.helper.LocaleHelper;
import com.yandex.passport.internal.network.UrlRestorer;

/**
 * Dagger factory of UrlRestorer: each get() builds a new one from the providers.
 */
public final class UrlRestorer_Factory implements Factory<UrlRestorer> {
    private final Provider<Context> contextProvider;
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<LocaleHelper> localeHelperProvider;
    private final Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider;

    public UrlRestorer_Factory(Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<LocaleHelper> localeHelperProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider) {
        this.contextProvider = contextProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.localeHelperProvider = localeHelperProvider;
        this.applicationDetailsProviderProvider = applicationDetailsProviderProvider;
    }

    public static UrlRestorer_Factory create(Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<LocaleHelper> localeHelperProvider, Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider) {
        return new UrlRestorer_Factory(contextProvider, analyticsHelperProvider, localeHelperProvider, applicationDetailsProviderProvider);
    }

    @Override
    public UrlRestorer get() {
        // Each provider is asked again on every call, so the providers' own scoping decides
        // whether two restorers share their context, analytics, locale and application-details
        // objects.
        return newInstance(contextProvider.get(), analyticsHelperProvider.get(), localeHelperProvider.get(), applicationDetailsProviderProvider.get());
    }

    /**
     * The arguments go to UrlRestorer's constructor in this fixed order: context, analytics
     * helper, locale helper, application details provider.
     */
    public static UrlRestorer newInstance(Context context, AnalyticsHelper analyticsHelper, LocaleHelper localeHelper, ApplicationDetailsProvider applicationDetailsProvider) {
        return new UrlRestorer(context, analyticsHelper, localeHelper, applicationDetailsProvider);
    }
}

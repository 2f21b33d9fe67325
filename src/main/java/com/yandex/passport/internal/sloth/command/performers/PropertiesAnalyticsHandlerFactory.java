/*
 * Supplies ClientCredentialsCommandPerformer from three inputs: SlothParams, PassportProperties
 * and AnalyticsHelper. The constructor and create store the three providers; each get() reads them
 * and passes the values in that order to newInstance, which builds a new performer.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.sloth.SlothParams;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PropertiesAnalyticsHandlerFactory implements Factory<ClientCredentialsCommandPerformer> {
    public final Provider<AnalyticsHelper> analyticsProvider;
    public final Provider<PassportProperties> propertiesProvider;
    public final Provider<SlothParams> paramsProvider;

    /**
     * The parameter order params, properties, analytics must stay in step with newInstance and the
     * performer's constructor; the field declaration order plays no part in the wiring.
     */
    public PropertiesAnalyticsHandlerFactory(Provider<SlothParams> paramsProvider, Provider<PassportProperties> propertiesProvider, Provider<AnalyticsHelper> analyticsProvider) {
        this.paramsProvider = paramsProvider;
        this.propertiesProvider = propertiesProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public ClientCredentialsCommandPerformer get() {
        // Evaluated left to right: if the properties provider throws, analyticsProvider is never
        // called and no performer is returned.
        return newInstance(this.paramsProvider.get(), this.propertiesProvider.get(), this.analyticsProvider.get());
    }

    public static PropertiesAnalyticsHandlerFactory create(Provider<SlothParams> paramsProvider, Provider<PassportProperties> propertiesProvider, Provider<AnalyticsHelper> analyticsProvider) {
        return new PropertiesAnalyticsHandlerFactory(paramsProvider, propertiesProvider, analyticsProvider);
    }

    public static ClientCredentialsCommandPerformer newInstance(SlothParams slothParams, PassportProperties passportProperties, AnalyticsHelper analyticsHelper) {
        return new ClientCredentialsCommandPerformer(slothParams, passportProperties, analyticsHelper);
    }
}

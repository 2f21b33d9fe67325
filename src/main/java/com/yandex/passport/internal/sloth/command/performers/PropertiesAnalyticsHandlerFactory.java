package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.sloth.SlothParams;
import le.a_2;
import uc.e_2;

/**
 * Supplies ClientCredentialsCommandPerformer from SlothParams, PassportProperties and
 * AnalyticsHelper, in that order in the constructor, create, get and newInstance. The three types
 * are distinct, so a swapped argument fails to compile. Each get() reads all three providers and
 * builds a new performer.
 */
public final class PropertiesAnalyticsHandlerFactory implements e_2<ClientCredentialsCommandPerformer> {
    public final a_2<AnalyticsHelper> analyticsProvider;
    public final a_2<PassportProperties> propertiesProvider;
    public final a_2<SlothParams> stateProvider;

    public PropertiesAnalyticsHandlerFactory(a_2<SlothParams> stateProvider, a_2<PassportProperties> propertiesProvider, a_2<AnalyticsHelper> analyticsProvider) {
        this.stateProvider = stateProvider;
        this.propertiesProvider = propertiesProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public ClientCredentialsCommandPerformer get() {
        return newInstance(this.stateProvider.get(), this.propertiesProvider.get(), this.analyticsProvider.get());
    }

    public static PropertiesAnalyticsHandlerFactory create(a_2<SlothParams> stateProvider, a_2<PassportProperties> propertiesProvider, a_2<AnalyticsHelper> analyticsProvider) {
        return new PropertiesAnalyticsHandlerFactory(stateProvider, propertiesProvider, analyticsProvider);
    }

    public static ClientCredentialsCommandPerformer newInstance(SlothParams slothParams, PassportProperties passportProperties, AnalyticsHelper analyticsHelper) {
        return new ClientCredentialsCommandPerformer(slothParams, passportProperties, analyticsHelper);
    }
}

package com.yandex.passport.internal.di.module;

import com.yandex.passport.api.limited.LimitedTokenResolver;
import com.yandex.passport.internal.properties.PassportProperties;
import le.a_2;
import uc.e_2;

/**
 * Supplies LimitedTokenResolver through PassportCoreModule.provideLimitedApi, from
 * PassportProperties.
 */
public final class LimitedApiFactory implements e_2<LimitedTokenResolver> {
    public final PassportCoreModule module;
    public final a_2<PassportProperties> propertiesProvider;

    public LimitedApiFactory(PassportCoreModule module, a_2<PassportProperties> propertiesProvider) {
        this.module = module;
        this.propertiesProvider = propertiesProvider;
    }

    @Override
    public LimitedTokenResolver get() {
        return provideLimitedApi(module, propertiesProvider.get());
    }

    public static LimitedApiFactory create(PassportCoreModule module, a_2<PassportProperties> propertiesProvider) {
        return new LimitedApiFactory(module, propertiesProvider);
    }

    /**
     * Unlike the other factories here, the module's result is returned directly, without passing
     * through h_2.d.
     */
    public static LimitedTokenResolver provideLimitedApi(PassportCoreModule instance, PassportProperties properties) {
        return instance.provideLimitedApi(properties);
    }
}

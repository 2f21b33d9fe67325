/*
 * Supplies XTokenCommandPerformer built from PassportProperties, which is read from
 * propertiesProvider on every get(); a new performer is returned each time.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.properties.PassportProperties;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PropertiesHandlerFactory implements Factory<XTokenCommandPerformer> {
    public final Provider<PassportProperties> propertiesProvider;

    public PropertiesHandlerFactory(Provider<PassportProperties> propertiesProvider) {
        this.propertiesProvider = propertiesProvider;
    }

    @Override
    public XTokenCommandPerformer get() {
        return newInstance(this.propertiesProvider.get());
    }

    /**
     * Stores the provider without reading it, so properties are needed only once get() runs.
     */
    public static PropertiesHandlerFactory create(Provider<PassportProperties> propertiesProvider) {
        return new PropertiesHandlerFactory(propertiesProvider);
    }

    public static XTokenCommandPerformer newInstance(PassportProperties passportProperties) {
        return new XTokenCommandPerformer(passportProperties);
    }
}

package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.properties.PassportProperties;
import le.a_2;
import uc.e_2;

/**
 * Supplies XTokenCommandPerformer from PassportProperties. The properties are read from
 * propertiesProvider on every get() and passed to a new performer. Nothing is cached, so repeated
 * calls do not share a performer.
 */
public final class PropertiesHandlerFactory implements e_2<XTokenCommandPerformer> {
    public final a_2<PassportProperties> propertiesProvider;

    public PropertiesHandlerFactory(a_2<PassportProperties> propertiesProvider) {
        this.propertiesProvider = propertiesProvider;
    }

    @Override
    public XTokenCommandPerformer get() {
        return newInstance(this.propertiesProvider.get());
    }

    public static PropertiesHandlerFactory create(a_2<PassportProperties> propertiesProvider) {
        return new PropertiesHandlerFactory(propertiesProvider);
    }

    public static XTokenCommandPerformer newInstance(PassportProperties passportProperties) {
        return new XTokenCommandPerformer(passportProperties);
    }
}

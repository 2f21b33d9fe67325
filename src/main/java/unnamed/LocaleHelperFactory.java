package unnamed;

import com.yandex.passport.internal.helper.LocaleHelper;
import com.yandex.passport.internal.properties.PassportProperties;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for LocaleHelper: the locale the host application asked for in its properties. Each get()
 * builds a new instance.
 */
public final class LocaleHelperFactory implements Factory<LocaleHelper> {
    private final Provider<PassportProperties> propertiesProvider;

    public LocaleHelperFactory(Provider<PassportProperties> propertiesProvider) {
        this.propertiesProvider = propertiesProvider;
    }

    public static LocaleHelperFactory create(Provider<PassportProperties> propertiesProvider) {
        return new LocaleHelperFactory(propertiesProvider);
    }

    public static LocaleHelper newInstance(PassportProperties properties) {
        return new LocaleHelper(properties.getPreferredLocale());
    }

    @Override
    public LocaleHelper get() {
        return newInstance(propertiesProvider.get());
    }
}

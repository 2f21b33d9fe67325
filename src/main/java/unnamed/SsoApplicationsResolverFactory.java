package unnamed;

import android.content.Context;
import com.yandex.passport.internal.sso.SsoApplicationsResolver;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the resolver of the installed applications that share accounts; each get() builds a new one over the application context.
 */
public final class SsoApplicationsResolverFactory implements Factory<SsoApplicationsResolver> {
    public final Provider<Context> contextProvider;

    public SsoApplicationsResolverFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SsoApplicationsResolverFactory create(Provider<Context> contextProvider) {
        return new SsoApplicationsResolverFactory(contextProvider);
    }

    public static SsoApplicationsResolver newInstance(Context context) {
        return new SsoApplicationsResolver(context);
    }

    @Override
    public SsoApplicationsResolver get() {
        return newInstance(this.contextProvider.get());
    }
}

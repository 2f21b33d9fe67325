package unnamed;

import com.yandex.passport.internal.ui.AuthErrorMapper;
import dagger.internal.Factory;

/**
 * Provider for the sign-in error mapper (AuthErrorMapper: backend error codes and failures to the
 * messages the screens show) that the sign-in and registration use cases take. It has no
 * dependencies; each get() builds a new one.
 */
public final class UseCaseDependencyFactory implements Factory<AuthErrorMapper> {
    private static final UseCaseDependencyFactory INSTANCE = new UseCaseDependencyFactory();

    public static UseCaseDependencyFactory create() {
        return INSTANCE;
    }

    public static AuthErrorMapper newInstance() {
        return new AuthErrorMapper();
    }

    @Override
    public AuthErrorMapper get() {
        return newInstance();
    }
}

/*
 * Dagger factory that builds ChallengeStartMiddleware around a ChallengeHelper supplied by a
 * Provider. The helper is resolved only inside get(), and every call yields a new middleware;
 * LoginViewModelFactory takes this middleware type as one of its ten parts.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.ui.challenge.ChallengeHelper;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ChallengeMiddlewareFactory implements Factory<ChallengeStartMiddleware> {

    public final Provider<ChallengeHelper> challengeProvider;

    public ChallengeMiddlewareFactory(
            Provider<ChallengeHelper> challengeProvider
    ) {
        this.challengeProvider = challengeProvider;
    }

    public static ChallengeMiddlewareFactory create(
            Provider<ChallengeHelper> challengeProvider
    ) {
        return new ChallengeMiddlewareFactory(challengeProvider);
    }

    /**
     * Builds the middleware directly from a helper the caller already holds.
     */
    public static ChallengeStartMiddleware newInstance(
            ChallengeHelper challengeHelper
    ) {
        return new ChallengeStartMiddleware(challengeHelper);
    }

    @Override
    public ChallengeStartMiddleware get() {
        return newInstance(challengeProvider.get());
    }
}

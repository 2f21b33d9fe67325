package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.ui.challenge.ChallengeHelper;
import le.a_2;
import uc.e_2;

/**
 * Produces ChallengeStartMiddleware wrapping a ChallengeHelper.
 */
public final class ChallengeMiddlewareFactory implements e_2<ChallengeStartMiddleware> {

    public final a_2<ChallengeHelper> challengeProvider;

    public ChallengeMiddlewareFactory(
            a_2<ChallengeHelper> challengeProvider
    ) {
        this.challengeProvider = challengeProvider;
    }

    public static ChallengeMiddlewareFactory create(
            a_2<ChallengeHelper> challengeProvider
    ) {
        return new ChallengeMiddlewareFactory(challengeProvider);
    }

    public static ChallengeStartMiddleware newInstance(
            ChallengeHelper challengeProvider
    ) {
        return new ChallengeStartMiddleware(challengeProvider);
    }

    /**
     * Fetches the helper from its provider on every call, and each call yields a new middleware.
     */
    @Override
    public ChallengeStartMiddleware get() {
        return newInstance(challengeProvider.get());
    }
}

package com.yandex.passport.internal.ui.domik.base;

import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.domik.DomikErrorMapper;

public abstract class BaseDomikViewModel extends BaseViewModel {

    /**
     * One mapper per view model, created with it and never replaced.
     */
    public final DomikErrorMapper router = new DomikErrorMapper();

    public DomikErrorMapper getRouter() {
        return router;
    }

    /**
     * The same mapper as {@link #getRouter()}: the screens' view models hand it to their interactions as errors.
     */
    public DomikErrorMapper getErrors() {
        return router;
    }
}

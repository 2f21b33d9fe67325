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
}

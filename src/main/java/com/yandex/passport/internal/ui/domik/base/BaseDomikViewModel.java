package com.yandex.passport.internal.ui.domik.base;

import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.domik.DomikErrorMapper;

public abstract class BaseDomikViewModel extends BaseViewModel {

    /**
     * One mapper per view model, created with it and never replaced.
     */
    public final DomikErrorMapper errorMapper = new DomikErrorMapper();

    public DomikErrorMapper getRouter() {
        return errorMapper;
    }

    /**
     * The same mapper as {@link #getRouter()}: the screens' view models hand it to their interactions as errors.
     */
    public DomikErrorMapper getErrors() {
        return errorMapper;
    }

    /**
     * The same mapper under the name some view models read it by.
     */
    public DomikErrorMapper getErrorMapper() {
        return errorMapper;
    }

    /**
     * The view model's error events ({@link #getEvents()}) under the names some view models post to.
     */
    public com.yandex.passport.internal.ui.util.SingleLiveEvent<com.yandex.passport.internal.ui.EventError> getErrorEvent() {
        return getEvents();
    }

    public com.yandex.passport.internal.ui.util.SingleLiveEvent<com.yandex.passport.internal.ui.EventError> getErrorCodeEvent() {
        return getEvents();
    }
}

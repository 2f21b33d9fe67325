/*
 * Holds the captcha screen's state: the current image bitmap, the current image URL, and an
 * AuthTrackInteraction that sends answers. The listener routes each auth outcome. Success goes to
 * domikRouter, a TOTP request goes to authRouter, and errors go to the event stream and analytics.
 * A new captcha request updates captchaUrl, which the fragment turns into a loadCaptcha call.
 * loadCaptcha sets hasActiveInteractions to true, and it goes back to false when the bitmap
 * arrives or fails.
 */
package com.yandex.passport.internal.ui.domik.captcha;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.TotpSource;
import com.yandex.passport.internal.helper.DomikRequester;
import com.yandex.passport.internal.interaction.AuthTrackInteraction;
import com.yandex.passport.internal.network.requester.ImageRequester;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.domik.AuthRouter;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.DomikRouter2;
import com.yandex.passport.internal.ui.domik.DomikTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.legacy.Logger;

public class CaptchaViewModel extends BaseDomikViewModel {
    public final AuthTrackInteraction captchaInteraction;
    /**
     * Written with setValue from onCaptchaLoaded, and read by the fragment through
     * getCaptchaBitmap.
     */
    public final MutableLiveData<Bitmap> captchaBitmap = new MutableLiveData<Bitmap>();
    /**
     * Written with postValue from onCaptchaRequired, so it can be set from a non-main thread.
     */
    public final MutableLiveData<String> captchaUrl = new MutableLiveData<String>();

    public final ImageRequester captchaRequester;

    public CaptchaViewModel(DomikRequester requester,
                     AuthAnalyticsReporter2 reporter,
                     ImageRequester captchaRequester,
                     DomikRouter2 domikRouter,
                     AuthRouter authRouter,
                     final DomikStatefulReporter statefulReporter) {

        this.captchaRequester = captchaRequester;
        AuthTrackInteraction.AuthTrackListener listener = new AuthTrackInteraction.AuthTrackListener() {
            @Override
            public void onAuthSuccess(DomikTrack processed, DomikResult result) {
                statefulReporter.reportSource(TotpSource.authSuccess);
                domikRouter.finishAuthResult(processed, result);
            }

            @Override
            public void onTotpRequired(DomikTrack track) {
                statefulReporter.reportSource(TotpSource.totpRequired);
                authRouter.showTotp(track);
            }

            @Override
            public void onAuthError(DomikTrack processed, EventError errorCode) {
                getEvents().postValue(errorCode);
                reporter.reportUiError(errorCode);
            }

            @Override
            public void onCaptchaRequired(DomikTrack processed, String request, boolean ok) {
                if (!ok) {
                    getEvents().postValue(new EventError("captcha.required"));
                }
                captchaUrl.postValue(request);
            }
        };
        // errorMapper is the base view model's field and is shared with onCaptchaLoadError.
        captchaInteraction = registerInteraction(new AuthTrackInteraction(requester, errorMapper, listener));
    }

    private void onCaptchaLoadError(Throwable throwable) {
        Logger.error("Error download captcha", throwable);
        // setValue needs the main thread, which toMainThread in loadCaptcha provides for this
        // callback.
        getEvents().setValue(errorMapper.toEventError(throwable));
        // Progress is cleared on failure too, so the screen does not stay busy after a failed
        // download.
        getHasActiveInteractions().postValue(false);
    }

    private void onCaptchaLoaded(Bitmap bitmap) {
        // Runs on the main thread after toMainThread, so setValue can be used here.
        captchaBitmap.setValue(bitmap);
        getHasActiveInteractions().postValue(false);
    }

    public void loadCaptcha(String url) {
        // Set before the request starts. Each outcome callback below posts false.
        getHasActiveInteractions().postValue(true);
        // The subscription is handed to addCanceller, and the result is switched to the main
        // thread before either callback runs.
        addCanceller(captchaRequester.fetchBitmapUncached(url)
                .toMainThread()
                .subscribe(bitmap -> onCaptchaLoaded(bitmap), throwable -> onCaptchaLoadError(throwable)));
    }

    /**
     * Exposes the bitmap as read-only LiveData for observers, although the field itself is public.
     */
    public LiveData<Bitmap> getCaptchaBitmap() {
        return captchaBitmap;
    }
}

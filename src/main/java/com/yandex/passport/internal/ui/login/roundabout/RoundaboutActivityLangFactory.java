/*
 * Creates a RoundaboutLogoView for Dagger from the Activity and a LocaleProvider. Both providers
 * are held unresolved and are asked for a value on every get(). get() then passes the pair to
 * newInstance, so each call builds a separate view.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;
import com.yandex.passport.internal.ui.lang.LocaleProvider;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RoundaboutActivityLangFactory implements Factory<RoundaboutLogoView> {
    public final Provider<Activity> activityProvider;

    public final Provider<LocaleProvider> langProvider;

    public RoundaboutActivityLangFactory(Provider<Activity> activityProvider, Provider<LocaleProvider> langProvider) {
        this.activityProvider = activityProvider;
        this.langProvider = langProvider;
    }

    public static RoundaboutActivityLangFactory create(Provider<Activity> activityProvider, Provider<LocaleProvider> langProvider) {
        return new RoundaboutActivityLangFactory(activityProvider, langProvider);
    }

    public static RoundaboutLogoView newInstance(Activity activity, LocaleProvider localeProvider) {
        return new RoundaboutLogoView(activity, localeProvider);
    }

    @Override
    public RoundaboutLogoView get() {
        // The Activity is resolved before the LocaleProvider, matching the constructor's parameter
        // order.
        return newInstance(this.activityProvider.get(), this.langProvider.get());
    }
}

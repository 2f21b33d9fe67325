/*
 * Function1 adapter that forwards a stored Intent to the notification intent handler of the
 * Profile it is invoked with. invoke casts its argument, delegates to handle and returns Unit, so
 * it fits where a Kotlin one-argument lambda over a profile is expected.
 */
package com.yandex.messaging.activity;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.Profile;

public final class IntentHandler extends Lambda implements Function1 {
    public final Intent intent;

    public IntentHandler(Intent intent) {
        super(1);
        this.intent = intent;
    }

    @Override
    public Object invoke(Object profile) {
        // The argument must be a Profile. Any other type fails the cast.
        handle((Profile) profile);
        return Unit.INSTANCE;
    }

    public final void handle(Profile profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        profile.getNotificationIntentHandler().handle(this.intent);
    }
}

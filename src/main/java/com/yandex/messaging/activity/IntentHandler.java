package com.yandex.messaging.activity;

import android.content.Intent;

import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.MessengerProfileComponent;
import unnamed.Unit;

/**
 * Profile callback that forwards the captured intent to the profile's notification intent handler.
 */
public final class IntentHandler extends Lambda implements Function1 {
    public final Intent intent;

    public IntentHandler(Intent intent) {
        super(1);
        this.intent = intent;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a MessengerProfileComponent. Any other type fails the cast.
        handle((MessengerProfileComponent) obj);
        return Unit.INSTANCE;
    }

    public final void handle(MessengerProfileComponent profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        profile.getNotificationIntentHandler().handle(this.intent);
    }
}

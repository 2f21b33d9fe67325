/*
 * One-argument Kotlin function that hands its captured intent to the intent handler of the Profile
 * it is given. NotificationActionService passes it to withProfile.
 */
package com.yandex.messaging;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.Profile;

public final class ProfileIntentHandler extends Lambda implements Function1 {
   public final Intent intent;

   public ProfileIntentHandler(Intent intent) {
      super(1);
      this.intent = intent;
   }

   public final void handleProfile(Profile profile) {
      Intrinsics.checkNotNullParameter(profile, "profile");
      profile.getIntentHandler().handleIntent(this.intent);
   }

   @Override
   public Object invoke(Object profile) {
      // A non-Profile argument throws ClassCastException, and Unit is returned as Function1
      // requires.
      handleProfile((Profile) profile);
      return Unit.INSTANCE;
   }
}

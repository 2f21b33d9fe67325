/*
 * Started service that hands each non-null start intent to the current profile's intent handler
 * and then stops itself for that start ID. The app component is fetched on first use through
 * ServiceProfileProvider and cached in componentLazy.
 */
package com.yandex.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.AppComponent;
import unnamed.MessengerComponents;

public final class NotificationActionService extends Service {
   public final Lazy componentLazy = LazyKt.lazy(new NotificationActionService.ServiceProfileProvider());

   public final AppComponent getComponent() {
      return (AppComponent)this.componentLazy.getValue();
   }

   @Override
   public IBinder onBind(Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "intent");
      // Binding is not supported, so clients can only start this service.
      return null;
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      // A null intent is skipped, but the start ID is still stopped below.
      if (intent != null) {
         this.getComponent().profileHolder().withProfile(new ProfileIntentHandler(intent));
      }

      // stopSelf(startId) stops the service only if no newer start has arrived, so a later intent
      // is not cut short.
      this.stopSelf(startId);
      // START_NOT_STICKY
      return 2;
   }

   /**
    * Zero-argument Kotlin function that componentLazy runs once to look up the app component for
    * this service.
    */
   final class ServiceProfileProvider extends Lambda<AppComponent> implements Function0<AppComponent> {
      ServiceProfileProvider() {
         super(0);
      }

      @Override
      public final AppComponent invoke() {
         return MessengerComponents.appComponent(NotificationActionService.this);
      }
   }
}

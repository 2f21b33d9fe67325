package com.yandex.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ComponentFactory;
import unnamed.Intrinsics;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.Lambda;
import unnamed.MessagingComponent;
import unnamed.Function0;

public final class NotificationActionService extends Service {
   /**
    * The component is built on first use and then reused for the life of this service instance.
    */
   public final Lazy componentLazy$delegate = LazyKt.lazy(new NotificationActionService.ServiceProfileProvider());

   public final MessagingComponent getComponent() {
      return (MessagingComponent)this.componentLazy$delegate.getValue();
   }

   @Override
   public IBinder onBind(Intent intent) {
      Intrinsics.f(intent, "intent");
      return null;
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      // The system may pass a null intent. Nothing is posted in that case.
      if (intent != null) {
         this.getComponent().getEvents().post(new ProfileIntentHandler(intent));
      }

      // stopSelf(startId) stops only if no newer start arrived, so overlapping commands are not
      // cut short. START_NOT_STICKY keeps a killed service from being recreated.
      this.stopSelf(startId);
      // START_NOT_STICKY
      return 2;
   }

   final class ServiceProfileProvider extends Lambda implements Function0<MessagingComponent> {
      ServiceProfileProvider() {
         super(0);
      }

      @Override
      public final MessagingComponent invoke() {
         return ComponentFactory.Companion.create(NotificationActionService.this);
      }
   }
}

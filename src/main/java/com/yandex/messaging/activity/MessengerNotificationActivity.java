/*
 * Activity that hands its launching Intent to the messenger and closes at once. It looks up the
 * app component, asks the profile holder to run an IntentHandler with that Intent, then finishes
 * before calling super.onCreate. A null Intent skips the handling, but the activity still
 * finishes.
 */
package com.yandex.messaging.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import unnamed.AppComponent;
import unnamed.MessengerComponents;

public final class MessengerNotificationActivity extends AppCompatActivity {
    /**
     * Built on the first getComponent call, so the component is looked up only when there is an
     * Intent to handle.
     */
    public final Lazy<AppComponent> componentLazy = LazyKt.lazy(new Function0<AppComponent>() {
        @Override
        public final AppComponent invoke() {
            return MessengerComponents.appComponent(MessengerNotificationActivity.this);
        }
    });

    public final AppComponent getComponent() {
        return this.componentLazy.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            getComponent().profileHolder().withProfile(new IntentHandler(intent));
        }
        finish();
        super.onCreate(bundle);
    }
}

package com.yandex.messaging.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ActivityComponentProvider;
import unnamed.Function0;
import unnamed.LazyFactory;
import unnamed.LazyImageManager;
import unnamed.MessengerActivityComponent;

public final class MessengerNotificationActivity extends AppCompatActivity {
    /**
     * Resolved on the first getComponent() call, so field initialization does not touch the
     * component provider.
     */
    public final LazyImageManager component$delegate = LazyFactory.lazy(new Function0<MessengerActivityComponent>() {
        @Override
        public final MessengerActivityComponent invoke() {
            return ActivityComponentProvider.INSTANCE.get(MessengerNotificationActivity.this);
        }
    });

    public final MessengerActivityComponent getComponent() {
        return (MessengerActivityComponent) this.component$delegate.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // A null intent skips the handler. In both cases the activity finishes at once and shows
        // no UI of its own.
        Intent intent = getIntent();
        if (intent != null) {
            getComponent().getProfileHolder().withProfile(new IntentHandler(intent));
        }
        finish();
        super.onCreate(bundle);
    }
}

/*
 * Component contract that yields the AuthBrick; its builder takes the activity, intent extras and
 * saved-state bundle before build().
 */
package com.yandex.messaging.ui.auth;

import android.app.Activity;
import android.os.Bundle;

public interface AuthComponent {

    interface AuthComponentBuilder {
        AuthComponent build();

        AuthComponentBuilder setActivity(Activity activity);

        AuthComponentBuilder setExtras(Bundle bundle);

        AuthComponentBuilder setSavedState(Bundle bundle);
    }

    AuthBrick getBrick();
}

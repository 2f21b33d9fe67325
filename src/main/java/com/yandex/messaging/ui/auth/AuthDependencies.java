/*
 * Dependencies for the auth screen, supplying AuthApi and MessagingApi; the builder receives the
 * activity before build().
 */
package com.yandex.messaging.ui.auth;

import android.app.Activity;

import unnamed.AuthApi;
import unnamed.MessagingApi;

public interface AuthDependencies {

    interface AuthDependenciesBuilder {
        AuthDependencies build();

        AuthDependenciesBuilder setActivity(Activity activity);
    }

    AuthApi getAuthApi();

    MessagingApi getMessagingApi();
}

/*
 * Runs the Facebook login flow and turns the SDK callback into an activity result for the caller.
 * onCreate initialises the SDK, registers a callback on the shared LoginManager, and on first
 * creation logs out and starts a read-permission login. The SDK's result comes back through
 * onActivityResult and is passed to authHelper, which fires the callback. Success returns
 * RESULT_OK with the token and application id; an error or cancellation returns RESULT_CANCELED,
 * with an exception extra only in the error case.
 */
package com.yandex.passport.internal.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.yandex.passport.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Activity для нативной авторизации через Facebook SDK: запускает вход и возвращает результат через setResult.
 */
public class FbNativeSocialAuthActivity extends AppCompatActivity {
    public static final String TAG = "FbNativeSocialAuthActivity";

    /**
     * Collects the SDK's activity results; it only works if onActivityResult forwards to it.
     */
    public final CallbackManager authHelper = CallbackManager.Factory.create();

    /**
     * The caller reads the extras under the keys "social-token" and "application-id".
     */
    public static void finishWithToken(Activity activity, String socialToken, String appId) {
        Intent data = new Intent();
        data.putExtra("social-token", socialToken);
        data.putExtra("application-id", appId);
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }

    /**
     * Uses the same RESULT_CANCELED code as a user cancel, so callers tell the two apart by the
     * "exception" extra.
     */
    public static void finishWithError(Activity activity, Exception exception) {
        Log.e(TAG, "Error native auth", exception);
        Intent data = new Intent();
        data.putExtra("exception", exception);
        activity.setResult(RESULT_CANCELED, data);
        activity.finish();
    }

    /**
     * No result Intent is set, so the caller receives null data.
     */
    public static void finishWithCancel(Activity activity) {
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the registered FacebookCallback would never be invoked.
        authHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Automatic app event logging is turned off before the SDK is initialised.
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        FacebookSdk.sdkInitialize(getApplication());

        LoginManager.getInstance().registerCallback(authHelper, new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                finishWithCancel(FbNativeSocialAuthActivity.this);
            }

            @Override
            public void onError(FacebookException exception) {
                // Сетевые ошибки SDK приходят с префиксом "net::"
                if (exception.getMessage() != null && exception.getMessage().startsWith("net::")) {
                    // Wrapping lets callers handle SDK network failures as IOException, with the
                    // original exception as the cause.
                    finishWithError(FbNativeSocialAuthActivity.this, new IOException(exception));
                } else {
                    finishWithError(FbNativeSocialAuthActivity.this, exception);
                }
            }

            @Override
            public void onSuccess(LoginResult result) {
                finishWithToken(FbNativeSocialAuthActivity.this, result.getAccessToken().getToken(), result.getAccessToken().getApplicationId());
            }
        });
        // On recreation, such as after rotation, the login is not restarted; the pending result
        // still arrives through onActivityResult.
        if (savedInstanceState == null) {
            // Requested read permissions come from a resource array, so they can be changed
            // without editing code.
            List<String> permissionNeeds = Arrays.asList(getResources().getStringArray(R.array.passport_facebook_scopes));
            // Logging out first clears any cached Facebook session, so a new login is always
            // performed.
            LoginManager.getInstance().logOut();
            LoginManager.getInstance().logInWithReadPermissions(this, permissionNeeds);
        }
    }
}

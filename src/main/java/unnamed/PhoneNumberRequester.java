/*
 * Logs an analytics event with the given reason, then starts ProxyPassportActivity with the
 * BIND_PHONE action. The result returns to the activity's onActivityResult under requestCode.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.yandex.messaging.ui.auth.ProxyPassportActivity;

public final class PhoneNumberRequester {
    public final Activity activity;
    public final Analytics2 analytics;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(y63 marker) {
            this();
        }

        public Companion() {
        }
    }

    public PhoneNumberRequester(Activity activity, Analytics2 analytics) {
        ei6.f(activity, "activity");
        ei6.f(analytics, "analytics");
        this.activity = activity;
        this.analytics = analytics;
    }

    public final void requestPhoneNumber(int requestCode, String logTag, String phoneNumber) {
        this.analytics.reportEventWithParam("am phone number request", "reason", logTag);
        Class<?> cls = ProxyPassportActivity.class;
        Intent bindPhone = w9.b(this.activity, cls, new kz8[0]);
        bindPhone.setAction("BIND_PHONE");
        // The phone_number extra is added only when a number is given; a null number starts the
        // activity without it.
        if (phoneNumber != null) {
            bindPhone.putExtra("phone_number", phoneNumber);
        }
        this.activity.startActivityForResult(bindPhone, requestCode);
    }
}

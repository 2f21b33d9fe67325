package app.host;

import android.app.Application;
import com.yandex.passport.internal.provider.InternalProvider;
import config.PassportConfig;
import unnamed.MessengerComponents;

/** The program's start: the process-wide set-up of the parts that the plug-ins and screens use. */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The sign-in library's settings, given before its provider serves a call.
        InternalProvider.Companion.setProperties(PassportConfig.INSTANCE.getPassportProperties());
        MessengerComponents.init(this);
    }
}

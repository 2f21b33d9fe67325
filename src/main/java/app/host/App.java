package app.host;

import android.app.Application;
import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.DaggerPassportProcessGlobalComponent;
import config.PassportConfig;
import example.push.PushTransport;
import unnamed.MessengerComponents;

/** The program's start: the process-wide set-up of the parts that the plug-ins and screens use. */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The device's push transport gives the push token its accounts are subscribed with.
        PassportConfig.INSTANCE.getPassportProperties().setSenderIdResolver(new PushTransport(this));
        // The sign-in library's process component: its screens and services reach it through PassportDi.
        PassportDi.setComponent(DaggerPassportProcessGlobalComponent.builder()
                .setApplicationContext(this)
                .setIReporterInternal(YandexMetricaInternal.getReporter(this, "passport"))
                .setProperties(PassportConfig.INSTANCE.getPassportProperties())
                .build());
        MessengerComponents.init(this);
    }
}

package app.host;

import android.app.Application;
import unnamed.MessengerComponents;

/** The program's start: the process-wide set-up of the parts that the plug-ins and screens use. */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MessengerComponents.init(this);
    }
}

/*
 * Builds a Receiver by passing a Handler and an ActionsHolder provider straight to its
 * constructor.
 */
package unnamed;

import dagger.internal.Factory;
import android.os.Handler;

public final class ReceiverFactory implements Factory<Receiver> {
    public static Receiver create(Handler handler, BrickProvider<ActionsHolder> provider) {
        return new Receiver(handler, provider);
    }
}

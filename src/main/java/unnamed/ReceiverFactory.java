package unnamed;

import android.os.Handler;

public final class ReceiverFactory implements Provider3<Receiver> {
    public static Receiver create(Handler handler, BrickProvider<ActionsHolder> provider) {
        return new Receiver(handler, provider);
    }
}

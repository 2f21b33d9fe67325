/*
 * Starts a messaging screen for an action by asking intentFactory for an intent and launching it
 * through IntentUtilsKt.startActivitySafely.
 */
package unnamed;

import android.content.Context;

import com.yandex.messaging.action.MessagingAction;

import kotlin.jvm.internal.Intrinsics;

public final class MessagingActionLauncher {
    public final MessagingIntentFactory intentFactory;

    public MessagingActionLauncher(MessagingIntentFactory messagingIntentFactory) {
        Intrinsics.checkNotNullParameter(messagingIntentFactory, "messagingIntentFactory");
        this.intentFactory = messagingIntentFactory;
    }

    public static void launchWithDefaults(MessagingActionLauncher messagingActionLauncher, Context context, MessagingAction messagingAction, LaunchSource source, boolean clear, boolean multi, int defaultsMask, Object marker) {
        // Bit 8 of defaultsMask forces clear to false and bit 16 forces multi to false; otherwise
        // the passed values are used. For example, a mask of 24 gives false for both, and a mask
        // of 8 keeps multi as passed.
        messagingActionLauncher.launch(context, messagingAction, source, (defaultsMask & 8) != 0 ? false : clear, (defaultsMask & 16) != 0 ? false : multi);
    }

    public final void launch(Context context, MessagingAction messagingAction, LaunchSource source, boolean clear, boolean multi) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(messagingAction, "action");
        Intrinsics.checkNotNullParameter(source, "source");
        // The intent is built from exactly the five arguments given; launch adds nothing to it.
        IntentUtilsKt.startActivitySafely(context, this.intentFactory.createIntent(context, messagingAction, source, clear, multi));
    }
}

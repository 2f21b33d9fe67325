package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/**
 * The arguments of the messenger's MediaBrowser screen: its key, the source that opened it, the chat
 * whose media it shows and the tab it opens on.
 */
public final class BrickContext extends MessagingArguments {
    public final Intention source;
    public final String chatId;
    public final MediaBrowserTabs tab;

    public BrickContext(Intention source, String chatId, MediaBrowserTabs tab) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(tab, "tab");
        this.source = source;
        this.chatId = chatId;
        this.tab = tab;
    }

    /** Restores the arguments that {@link #toBundle3()} wrote. */
    public BrickContext(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle),
                MessagingArguments.Companion.getRequiredString(bundle, "Messaging.Arguments.ChatId"),
                MediaBrowserTabs.valueOf(MessagingArguments.Companion.getRequiredString(bundle, "Messaging.Arguments.Tab")));
    }

    /** The base bundle with the chat and the tab, read back by the Bundle constructor. */
    public Bundle toBundle3() {
        Bundle bundle = this.toBundle();
        bundle.putString("Messaging.Arguments.ChatId", chatId);
        bundle.putString("Messaging.Arguments.Tab", tab.name());
        return bundle;
    }

    public MediaBrowserTabs getTab() {
        return tab;
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.MediaBrowser";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}

/*
 * Dagger factory for MessageMenuDialog. get pulls an Activity and a MessageMenuBrick from their
 * providers and builds a new dialog on each call. The static create and newMessageMenuDialog
 * expose the same two steps separately.
 */
package unnamed;

import android.app.Activity;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.messaging.internal.view.messagemenu.MessageMenuBrick;
import com.yandex.messaging.internal.view.messagemenu.MessageMenuDialog;

public final class MessageMenuDialog_Factory implements Factory<MessageMenuDialog> {
    public final Provider<Activity> activityProvider;
    public final Provider<MessageMenuBrick> menuProviderHolder;

    public MessageMenuDialog_Factory(Provider<Activity> provider, Provider<MessageMenuBrick> provider2) {
        this.activityProvider = provider;
        this.menuProviderHolder = provider2;
    }

    @Override
    public MessageMenuDialog get() {
        // Both providers are queried on every get, so whether the activity or brick is shared
        // depends on the providers alone.
        return newMessageMenuDialog(this.activityProvider.get(), this.menuProviderHolder.get());
    }

    public static MessageMenuDialog_Factory create(Provider<Activity> provider, Provider<MessageMenuBrick> provider2) {
        return new MessageMenuDialog_Factory(provider, provider2);
    }

    public static MessageMenuDialog newMessageMenuDialog(Activity activity, MessageMenuBrick messageMenuBrick) {
        return new MessageMenuDialog(activity, messageMenuBrick);
    }
}

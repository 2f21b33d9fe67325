/*
 * Each time it is invoked, returns the MessengerActivityComponent held by the activity's
 * presenter, so the component is looked up on demand rather than at construction.
 */
package unnamed;

import com.yandex.messaging.activity.MessengerActivity;

public final class MessengerComponentProvider extends lv6<MessengerActivityComponent>
        implements s55<MessengerActivityComponent> {

    public final BaseMessengerActivity activity;

    @Override
    public final MessengerActivityComponent invoke() {
        // The cast assumes a MessengerActivity. MessengerModule.provideNavigator creates this
        // provider only after checking for that type.
        return ((MessengerActivity)activity).getPresenter().getComponent();
    }

    public MessengerComponentProvider(BaseMessengerActivity activity) {
        super(0);
        this.activity = activity;
    }
}

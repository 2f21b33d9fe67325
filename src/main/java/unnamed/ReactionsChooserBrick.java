package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.yandex.messaging.internal.view.messagemenu.MessageMenuBrick;

/**
 * The reactions row at the top of the message menu (shown where the backend enables reactions);
 * choosing closes the menu through its close listener. The reactions themselves are not in the
 * build yet, so the row is empty.
 */
public final class ReactionsChooserBrick extends BaseBrick {
    private final LinearLayout view;
    private MessageMenuBrick.CloseListener closeListener;

    public ReactionsChooserBrick(Activity activity) {
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public View getView() {
        return view;
    }

    public void setCloseListener(MessageMenuBrick.CloseListener closeListener) {
        this.closeListener = closeListener;
    }
}

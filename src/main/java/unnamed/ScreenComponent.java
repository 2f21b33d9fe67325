package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.yandex.messaging.action.MessagingAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ScreenComponent {
    Store getStore();

    Presenter getPresenter();

    Router getRouter();

    ScreenInteractor.Delegate getInteractor();

    ImageLoader getImageLoader();

    /** The screen's state across the activity's resumes. */
    interface Store {
        void resume();
    }

    /** Opens the screen of a messenger action, with the screen as the source. */
    interface Presenter {
        void launch(Activity activity, MessagingAction action, Intention source);
    }

    /** Tells whether the screen's graph is outdated (and the activity must be restarted). */
    interface Router {
        Subscription observeOutdatedState(Function1<? super ComponentStatus, Unit> listener);
    }

    /** Keeps the screen's images loaded while the screen is started. */
    interface ImageLoader {
        Subscription subscribe();
    }

    interface ScreenComponentBuilder {

        ScreenComponentBuilder arguments(Bundle bundle);

        ScreenComponentBuilder activity(Activity activity);

        ScreenComponentBuilder rootView(View view);

        ScreenComponentBuilder listener(CallListener listener);

        ScreenComponentBuilder permissionRequester(Dependencies permissionRequester);

        ScreenComponent build();
    }
}

package unnamed;

import android.os.Bundle;
import android.view.View;

public interface ScreenComponent {
    Store getStore();

    Presenter getPresenter();

    Router getRouter();

    ScreenInteractor.Delegate getInteractor();

    ImageLoader getImageLoader();

    interface ScreenComponentBuilder {

        ScreenComponentBuilder setConfig(ScreenConfig config);

        ScreenComponentBuilder setArguments(Bundle bundle);

        ScreenComponentBuilder setView(View view);

        ScreenComponentBuilder setSettings(ScreenSettings settings);

        ScreenComponentBuilder setHost(ScreenHost host);

        ScreenComponent build();
    }
}

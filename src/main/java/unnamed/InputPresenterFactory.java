/*
 * Provider that builds a new InputPresenter on every get from providers of an InputViewController,
 * an InputModel and a Mesix. create is a static twin of the constructor. newInstance takes values
 * that are already resolved. Both take the same argument order, which differs from the order the
 * fields are declared in.
 */
package unnamed;

import com.yandex.messaging.internal.view.input.mesix.Mesix;

public final class InputPresenterFactory implements Provider3<InputPresenter> {
    public final Provider2<InputModel> modelProvider;
    public final Provider2<InputViewController> presenterProvider;
    public final Provider2<Mesix> mesixProvider;

    public InputPresenterFactory(
            Provider2<InputViewController> presenterProvider,
            Provider2<InputModel> modelProvider,
            Provider2<Mesix> mesixProvider
    ) {
        this.presenterProvider = presenterProvider;
        this.modelProvider = modelProvider;
        this.mesixProvider = mesixProvider;
    }

    public static InputPresenterFactory create(
            Provider2<InputViewController> presenterProvider,
            Provider2<InputModel> modelProvider,
            Provider2<Mesix> mesixProvider
    ) {
        return new InputPresenterFactory(presenterProvider, modelProvider, mesixProvider);
    }

    public static InputPresenter newInstance(
            InputViewController presenter,
            InputModel model,
            Mesix mesix
    ) {
        return new InputPresenter(presenter, model, mesix);
    }

    @Override
    public InputPresenter get() {
        // All three providers are asked again on each call, so the presenter gets whatever objects
        // they hand out at that moment.
        return newInstance(
                presenterProvider.get(),
                modelProvider.get(),
                mesixProvider.get()
        );
    }
}

/*
 * Dagger factory that builds a new MessageMenuBrick on each get() from four providers. The
 * activity, backend config and brick factory are resolved when get() runs. The reactions chooser
 * provider is passed on unresolved, so the brick asks for a chooser only when reactions are
 * enabled. create and newInstance are static entry points for wiring code that needs the factory
 * or a brick directly.
 */
package com.yandex.messaging.internal.view.messagemenu;

import android.app.Activity;

import javax.inject.Provider;
import dagger.internal.Factory;
import unnamed.BackendConfigBridge;
import unnamed.ReactionsChooserBrick;

public final class MessageMenuBrickProvider implements Factory<MessageMenuBrick> {
    public final Provider<Activity> activityProvider;
    public final Provider<BackendConfigBridge> backendConfigProvider;
    public final Provider<ReactionsChooserBrick> reactionsChooserProvider;
    public final Provider<MessageMenuController.MenuBrickFactory> sourceProvider;

    public MessageMenuBrickProvider(Provider<Activity> activityProvider, Provider<ReactionsChooserBrick> reactionsChooserProvider, Provider<BackendConfigBridge> backendConfigProvider, Provider<MessageMenuController.MenuBrickFactory> sourceProvider) {
        this.activityProvider = activityProvider;
        this.reactionsChooserProvider = reactionsChooserProvider;
        this.backendConfigProvider = backendConfigProvider;
        this.sourceProvider = sourceProvider;
    }

    public static MessageMenuBrickProvider create(Provider<Activity> activityProvider, Provider<ReactionsChooserBrick> reactionsChooserProvider, Provider<BackendConfigBridge> backendConfigProvider, Provider<MessageMenuController.MenuBrickFactory> sourceProvider) {
        return new MessageMenuBrickProvider(activityProvider, reactionsChooserProvider, backendConfigProvider, sourceProvider);
    }

    public static MessageMenuBrick newInstance(Activity activity, Provider<ReactionsChooserBrick> reactionsChooserBrick, BackendConfigBridge backendConfigBridge, MessageMenuController.MenuBrickFactory source) {
        return new MessageMenuBrick(activity, reactionsChooserBrick, backendConfigBridge, source);
    }

    @Override
    public MessageMenuBrick get() {
        // Each call resolves the activity, config and factory providers again and builds a new
        // brick, so no brick is shared between calls.
        return newInstance(this.activityProvider.get(), this.reactionsChooserProvider, this.backendConfigProvider.get(), this.sourceProvider.get());
    }
}

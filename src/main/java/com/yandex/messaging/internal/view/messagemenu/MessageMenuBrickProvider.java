package com.yandex.messaging.internal.view.messagemenu;

import android.app.Activity;

import unnamed.Provider2;
import unnamed.Provider3;
import unnamed.BackendConfigBridge;
import unnamed.ReactionsChooserBrick;

/**
 * Builds a new MessageMenuBrick on every get(), resolving the activity, the config and the factory
 * at that moment.
 */
public final class MessageMenuBrickProvider implements Provider3<MessageMenuBrick> {
    public final Provider2<Activity> activityProvider;
    public final Provider2<BackendConfigBridge> backendConfigProvider;
    public final Provider2<ReactionsChooserBrick> reactionsChooserProvider;
    public final Provider2<MessageMenuController.MenuBrickFactory> sourceProvider;

    public MessageMenuBrickProvider(Provider2<Activity> activityProvider, Provider2<ReactionsChooserBrick> reactionsChooserProvider, Provider2<BackendConfigBridge> backendConfigProvider, Provider2<MessageMenuController.MenuBrickFactory> sourceProvider) {
        this.activityProvider = activityProvider;
        this.reactionsChooserProvider = reactionsChooserProvider;
        this.backendConfigProvider = backendConfigProvider;
        this.sourceProvider = sourceProvider;
    }

    public static MessageMenuBrickProvider create(Provider2<Activity> activityProvider, Provider2<ReactionsChooserBrick> reactionsChooserProvider, Provider2<BackendConfigBridge> backendConfigProvider, Provider2<MessageMenuController.MenuBrickFactory> sourceProvider) {
        return new MessageMenuBrickProvider(activityProvider, reactionsChooserProvider, backendConfigProvider, sourceProvider);
    }

    public static MessageMenuBrick newInstance(Activity activity, Provider2<ReactionsChooserBrick> reactionsChooserBrick, BackendConfigBridge backendConfigBridge, MessageMenuController.MenuBrickFactory source) {
        return new MessageMenuBrick(activity, reactionsChooserBrick, backendConfigBridge, source);
    }

    @Override
    public MessageMenuBrick get() {
        // The reactions chooser provider is passed on unresolved, so a chooser is created only if
        // the brick asks for one.
        return newInstance(this.activityProvider.get(), this.reactionsChooserProvider, this.backendConfigProvider.get(), this.sourceProvider.get());
    }
}

/*
 * Gives access to the menu controller; its builder takes a brick factory and a message reference
 * before build().
 */
package com.yandex.messaging.internal.view.messagemenu;

import com.yandex.messaging.internal.ClientMessageRef;

public interface MessageMenuComponent {
    MessageMenuController getMenu();

    interface Builder {
        Builder setFactory(MessageMenuController.MenuBrickFactory source);

        Builder setDependencies(ClientMessageRef clientMessageRef);

        MessageMenuComponent build();
    }
}

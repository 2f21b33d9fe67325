package unnamed;

import android.view.Menu;

/** Adds its item (or none) to a popup menu for a text and the chat it is about (MessagePopupMenu.show). */
public interface MenuItemBinder {
    void bind(Menu menu, String text, ChatRequestContext chatInfo);
}

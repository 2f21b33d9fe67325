package unnamed;

import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

/** Fills a popup menu from the given binders and shows it when the anchor view is clicked. */
public class MessagePopupMenu {

    public final List<MenuItemBinder> menuItemBinders;

    public MessagePopupMenu(List<MenuItemBinder> menuItemBinders) {
        this.menuItemBinders = menuItemBinders;
    }

    public static void showMenu(PopupMenu menu, View view) {
        menu.show();
    }

    /** Binds the menu items; the anchor view is hidden when no item was added. */
    public void show(String text, ChatRequestContext chatInfo, View view) {
        // The themed context makes the popup use popupMenuTheme.
        ContextThemeWrapper style = new ContextThemeWrapper(view.getContext(), Ids.popupMenuTheme);
        PopupMenu menu = new PopupMenu(style, view);
        Menu actualMenu = menu.getMenu();

        for (MenuItemBinder binder : menuItemBinders) {
            binder.bind(actualMenu, text, chatInfo);
        }

        // If no binder added an item, the anchor is hidden so an empty menu cannot be opened.
        view.setVisibility(actualMenu.size() > 0 ? View.VISIBLE : View.GONE);
        // The listener keeps this menu. Calling show again replaces it with a newly bound one.
        view.setOnClickListener(v -> showMenu(menu, v));
    }
}

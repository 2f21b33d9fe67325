/*
 * Contract that a view implements to show, update and remove ImageInfo3 entries, toggle an empty
 * state, and react to menu choices and selection dialogs.
 */
package unnamed;

import android.view.View;

import java.util.List;

public interface ChatMessagesView {
    void attachView(View view);

    void clearItems();

    void hideEmpty();

    void onMenuItemSelected(ChatMenu.Item item);

    void removeItem(ImageInfo3 item);

    void showDialog(SelectionCallback selectionCallback);

    void showEmpty();

    void showItem(ImageInfo3 item);

    void showItems(List<ImageInfo3> items, String title, boolean animate);

    void updateItem(ImageInfo3 item);
}

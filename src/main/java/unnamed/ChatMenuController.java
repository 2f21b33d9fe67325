/*
 * Adds one item to a chat menu only when ChatNamespaces.isGroupChat holds for the context's b
 * field and both q checks pass on the rights built from its i field, for ChangeRole and for
 * AddUsers. Clicking the item passes the chat id to commands.n.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import com.yandex.messaging.internal.entities.ChatNamespaces;

public final class ChatMenuController implements MenuController {
    public final MessageSender2 commands;

    public ChatMenuController(MessageSender2 messageSender) {
        this.commands = messageSender;
    }

    @Override
    public void a(Menu menu, String chatId, ChatRequestContext chatRequestContext) {
        RightsSet permissions = RightsSet.c(chatRequestContext.i);
        if (ChatNamespaces.isGroupChat(chatRequestContext.b) && permissions.q(RightType.ChangeRole) && permissions.q(RightType.AddUsers)) {
            menu.add(StringIds.E0).setOnMenuItemClickListener(menuItem -> onMenuItemClick(chatId, menuItem));
        }
    }

    /**
     * Returning true marks the click as consumed.
     */
    private boolean onMenuItemClick(String chatId, MenuItem menuItem) {
        this.commands.n(chatId);
        return true;
    }
}

/*
 * Grants and revokes a member's admin role through MessengerApi and stores the chat that comes
 * back. Requests in flight are kept in pendingRoleChanges under the (chatId, userId) pair, so a
 * new request for the same pair cancels the old one first. On success the chat is saved, the role
 * tracker is updated and an analytics event is sent. On HTTP 409 the entry is dropped and the chat
 * is fetched again and saved. The map is a plain HashMap; removeAdmin, addAdmin and saveChat each
 * pass the stored and current loopers to Assertions.assertLooper before doing anything else.
 */
package unnamed;

import android.os.Looper;
import android.util.Pair;

import com.yandex.messaging.internal.entities.ChangeChatRolesParams;
import com.yandex.messaging.internal.entities.ChatData;
import com.yandex.messaging.internal.entities.UserData;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.StorageDatabase;

import java.util.HashMap;

public class ChatRolesController {
  /**
   * Holds at most one Cancellable per pair. Nothing here removes an entry on cancel; the next put
   * simply replaces it.
   */
  public final HashMap<Pair<String, String>, Cancellable> pendingRoleChanges = new HashMap<>();
  public final CacheStorage database;
  public final Analytics2 analytics;
  public final MessengerApi chatController;
  public final StorageDatabase chatStorage;
  public final RoleTracker roleTracker;
  public final Looper looper;

  public ChatRolesController(MessengerApi chatController,
      StorageDatabase chatStorage,
      CacheStorage database,
      RoleTracker roleTracker,
      Looper looper,
      Analytics2 analytics) {
    this.chatStorage = chatStorage;
    this.database = database;
    this.chatController = chatController;
    this.roleTracker = roleTracker;
    this.looper = looper;
    this.analytics = analytics;
  }

  public void removeAdmin(final String chatId, final String userId) {
    Assertions.assertLooper(this.looper, Looper.myLooper());
    final Pair<String, String> key = new Pair<>(chatId, userId);
    // Cancels a request still in flight for this pair, so only the newest change can reach
    // onSuccess.
    if (this.pendingRoleChanges.containsKey(key)) {
      this.pendingRoleChanges.get(key).cancel();
    }

    // The user goes in the second argument of Users, the slot addAdmin leaves null. The last
    // argument is the account's own role in the chat, read from account storage.
    ChangeChatRolesParams params = new ChangeChatRolesParams(chatId,
        new ChangeChatRolesParams.Roles(new ChangeChatRolesParams.Admin(new ChangeChatRolesParams.Users(null,
            new String[]{userId}))),
        this.chatStorage.getAccountStorage().getRole(chatId));
    Cancellable cancelAction = this.chatController.changeChatRoles2(new MessengerApi.ErrorCallback<ChatData>() {

      @Override
      public boolean onError(int httpStatus) {
        // Only 409 is dealt with here: the entry is dropped, the chat is reloaded and saved, and
        // true is returned. Any other status returns false.
        if (httpStatus == 409) {
          ChatRolesController.this.pendingRoleChanges.remove(key);
          ChatRolesController.this.reloadChat(chatId);
          return true;
        }
        return false;
      }

      @Override
      public void onSuccess(ChatData chatData) {
        // Removed first, so a later call for the same pair finds nothing to cancel.
        ChatRolesController.this.pendingRoleChanges.remove(key);
        ChatRolesController.this.saveChat(chatData);
        ChatInfo info = ChatRolesController.this.database.findChat(chatData.getChatId());
        // Falls back to "unknown" when the chat is not in cache storage.
        String type = info != null ? info.getChatType() : "unknown";
        // Moves the tracker from Admin to Member for this user; addAdmin makes the opposite
        // change.
        ChatRolesController.this.roleTracker.addRole(ChatMemberRole.Member, userId);
        ChatRolesController.this.roleTracker.removeRole(ChatMemberRole.Admin, userId);
        ChatRolesController.this.analytics
            .reportEvent("remove admin",
                "chat id", chatId, "chat type", type, "user", userId);
      }
    }, params);
    this.pendingRoleChanges.put(key, cancelAction);
  }

  public void addAdmin(final String chatId, final String userId) {
    Assertions.assertLooper(this.looper, Looper.myLooper());
    final Pair<String, String> key = new Pair<>(chatId, userId);
    if (this.pendingRoleChanges.containsKey(key)) {
      ((Cancellable) this.pendingRoleChanges.get(key)).cancel();
    }
    ChangeChatRolesParams params = new ChangeChatRolesParams(chatId,
        new ChangeChatRolesParams.Roles(new ChangeChatRolesParams.Admin(new ChangeChatRolesParams.Users(new String[]{userId},
            null))),
        this.chatStorage.getAccountStorage().getRole(chatId));
    Cancellable cancelAction = this.chatController.changeChatRoles2(new MessengerApi.ErrorCallback<ChatData>() {

      @Override
      public void onSuccess(ChatData chatData) {
        ChatRolesController.this.pendingRoleChanges.remove(key);
        ChatRolesController.this.saveChat(chatData);
        ChatInfo info = ChatRolesController.this.database.findChat(chatData.getChatId());
        String str = info != null ? info.getChatType() : "unknown";
        ChatRolesController.this.analytics.reportEvent("make admin", "chat id", chatId, "chat type",
            str, "user", userId);
        ChatRolesController.this.roleTracker.removeRole(ChatMemberRole.Member, userId);
        ChatRolesController.this.roleTracker.addRole(ChatMemberRole.Admin, userId);
      }

      @Override
      public boolean onError(int httpStatus) {
        if (httpStatus == 409) {
          ChatRolesController.this.pendingRoleChanges.remove(key);
          ChatRolesController.this.reloadChat(chatId);
          return true;
        }
        return false;
      }
    }, params);
    this.pendingRoleChanges.put(key, cancelAction);

  }

  /**
   * Fetches chat info and stores it via saveChat. A failed fetch is ignored, so local data stays
   * as it was.
   */
  public final void reloadChat(final String chatId) {
    this.chatController.getChatInfo2(new MessengerApi.ChatCallback() {
      @Override
      public void onChatReady(ChatData chatData, UserData userData) {
        ChatRolesController.this.saveChat(chatData);
      }

      @Override
      public void onError(ApiError error) {
      }
    }, chatId);
  }

  public final void saveChat(ChatData chatData) {
    Assertions.assertLooper(this.looper, Looper.myLooper());
    // Try-with-resources closes the write transaction even if saveChat or refreshAll throws.
    // refreshAll runs only after the chat has been written in the same transaction.
    try (ChatStorageFacade transaction = this.database.beginWrite()) {
      transaction.saveChat(chatData);
      transaction.refreshAll();
    }
  }
}

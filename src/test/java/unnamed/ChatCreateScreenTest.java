package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.messaging.action.MessagingAction;
import com.yandex.messaging.activity.MessengerActivity;

import java.util.List;

import chatbackend.ChatBackend;
import kotlinx.coroutines.Deferred;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * M12 chat creation: from the messenger screen, the chat creation screen (opened by the router's
 * navigateTo with its arguments, as the code's CreateChatPassportBrick does) lists the users the
 * backend recommends, by their names; a tap on one opens the chat with that user, which is made on
 * the backend with both users as members, and the chat list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCreateScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final SignedInMessenger messenger = new SignedInMessenger();

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aUserPickedInTheChatCreationScreenGetsAChatOnTheBackendThatTheChatListShows() throws Exception {
        long uid = messenger.addAnna();
        messenger.signIn(uid);
        ChatBackend chats = messenger.getChats();
        ChatBackend.User anna = chats.userOfAccount(uid);
        chats.registerUser("Bob");
        ChatBackend.User carol = chats.registerUser("Carol");
        chats.registerUser("Dan");

        MessengerComponents.appComponent(app).messagingActionLauncher()
                .launch(app, MessagingAction.OpenChatList.instance, new LaunchSource("test"), false, false);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        MessengerActivity activity = messenger.getActivities().build(MessengerActivity.class, started).setup().get();
        Looping.idleUntil(() -> activity.getCurrentScreen() instanceof ChatListBrickFragment && ((ChatListBrickFragment) activity.getCurrentScreen()).getBrick() != null);
        @SuppressWarnings("unchecked")
        Deferred<ActivityComponent> component = ((ChatListBrickFragment) activity.getCurrentScreen()).getActivityComponentAsync();
        component.getCompleted().router().navigateTo(new ChatCreateArguments(Intention.Chatlist.INSTANCE));

        Looping.idleUntil(() -> activity.getCurrentScreen() instanceof ChatCreateBrick && ((ChatCreateBrick) activity.getCurrentScreen()).getBrick() != null);
        ChatCreateScreen screen = (ChatCreateScreen) ((ChatCreateBrick) activity.getCurrentScreen()).getBrick();
        // The list brick's view stands in its slot, under the slot's id.
        RecyclerView users = screen.getRootView().findViewById(R.id.user_list_slot);
        Looping.idleUntil(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 3);
        laidOut(users);
        TextView carolRow = (TextView) users.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Carol", carolRow.getText().toString());

        carolRow.performClick();

        Looping.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(com.yandex.messaging.R.id.main) instanceof MessengerChatFragment);
        Looping.idleUntil(() -> !chats.chatsOf(anna.guid).isEmpty());
        String chatId = chats.chatsOf(anna.guid).get(0);
        assertEquals(List.of(chatId), chats.chatsOf(carol.guid));

        // The chat list, as the code's chat list action opens it.
        component.getCompleted().router().handleAction(Intention.Chatlist.INSTANCE, MessagingAction.OpenChatList.instance);
        Looping.idleUntil(() -> activity.getCurrentScreen() instanceof ChatListBrickFragment && ((ChatListBrickFragment) activity.getCurrentScreen()).getBrick() != null);
        RecyclerView chatList = (RecyclerView) ((ChatListBrickFragment) activity.getCurrentScreen()).getBrick().getView();
        // Its rows (after the container item) name the chats: the new chat under Carol's name.
        Looping.idleUntil(() -> rowTexts(laidOut(chatList)).contains("Carol"));
    }

    /**
     * A chat another user starts while the chat list is open comes by sync; the list reads it again
     * and shows it in its row: the other user's name and avatar, the message, its time and the unseen
     * count. The user's answer then takes the message's place, as theirs, with its state.
     */
    @Test
    public void aChatAnotherUserStartsComesBySyncIntoTheOpenChatList() throws Exception {
        long uid = messenger.addAnna();
        Profile profile = messenger.signIn(uid);
        messenger.awaitBootstrap(profile, 20_000);
        ChatBackend chats = messenger.getChats();
        ChatBackend.User bob = chats.registerUser("Bob");
        MessengerComponents.appComponent(app).messagingActionLauncher()
                .launch(app, MessagingAction.OpenChatList.instance, new LaunchSource("test"), false, false);
        MessengerActivity activity = messenger.getActivities().build(MessengerActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        Looping.idleUntil(() -> activity.getCurrentScreen() instanceof ChatListBrickFragment && ((ChatListBrickFragment) activity.getCurrentScreen()).getBrick() != null);
        ChatListBrick list = (ChatListBrick) ((ChatListBrickFragment) activity.getCurrentScreen()).getBrick();

        String chatId = (String) chats.call("create_private_chat", bob, java.util.Map.of("user_guid", chats.userOfAccount(uid).guid)).get("chat_id");
        chats.call("post_message", bob, java.util.Map.of("chat_id", chatId, "text", "Hi, Anna"));

        Looping.idleUntil(() -> list.getRows().getCurrentList().stream().anyMatch(row -> row.chatId.equals(chatId)));
        View row = Looping.row((RecyclerView) list.getView(), 1);
        Looping.idleUntil(() -> text(row, ViewIds.contentTextView).equals("Hi, Anna"));
        assertEquals("Bob", text(row, ViewIds.title));
        assertNotNull(((ImageView) row.findViewById(ViewIds.avatar)).getDrawable());
        assertFalse(text(row, ViewIds.timeTextView).isEmpty());
        assertEquals("1", text(row, ViewIds.counterTextView));
        assertNull(((ImageView) row.findViewById(ViewIds.messageStatus)).getDrawable());

        chats.call("post_message", chats.userOfAccount(uid), java.util.Map.of("chat_id", chatId, "text", "Fine"));
        Looping.idleUntil(() -> text(row, ViewIds.contentTextView).equals("You: Fine"));
        assertNotNull(((ImageView) row.findViewById(ViewIds.messageStatus)).getDrawable());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView name = holder == null ? null : holder.itemView.findViewById(ViewIds.title);
            if (name != null) {
                texts.add(name.getText().toString());
            }
        }
        return texts;
    }
}

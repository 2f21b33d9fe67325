package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.messaging.action.MessagingAction;
import com.yandex.messaging.activity.MessengerActivity;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.entities.UserCredentials;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import chatbackend.ChatBackend;
import example.passport.PassportBackendServer;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * M12 chat creation: from the messenger screen, the chat creation screen (opened by the router's
 * navigateTo with its arguments, as the code's CreateChatPassportBrick does) lists the users the
 * backend recommends, by their names; a tap on one opens the chat with that user, which is made on
 * the backend with both users as members, and the chat list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCreateScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PassportBackendServer passport;
    private ChatBackend chats;

    @Before
    public void setUp() throws Exception {
        passport = new PassportBackendServer();
        System.setProperty("mobileproxy.passport.example", passport.getBaseUrl());
        chats = new ChatBackend();
        System.setProperty(MessengerBackend.URL_PROPERTY, chats.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(MessengerBackend.URL_PROPERTY);
        chats.close();
        System.clearProperty("mobileproxy.passport.example");
        passport.close();
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aUserPickedInTheChatCreationScreenGetsAChatOnTheBackendThatTheChatListShows() throws Exception {
        Profile profile = BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> MessengerComponents.appComponent(app).profileHolder().awaitProfile(continuation));
        long uid = passport.addAccount("anna.ivanova", "secret-pass", "Anna Ivanova");
        PassportApiFactory.create(app).authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, "anna.ivanova", "secret-pass", null));
        PassportApiFactory.create(app).setCurrentAccount(PassportUid.Companion.fromValue(uid));
        profile.getProfilePrefsAuthProvider().setAuthorized(true);
        idleUntil(() -> profile.getUserComponentHolder().getUserComponent() != null && chats.subscriberCount() > 0);
        ChatBackend.User anna = chats.userOfAccount(uid);
        chats.registerUser("Bob");
        ChatBackend.User carol = chats.registerUser("Carol");
        chats.registerUser("Dan");

        MessengerComponents.appComponent(app).messagingActionLauncher()
                .launch(app, MessagingAction.OpenChatList.instance, new LaunchSource("test"), false, false);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        MessengerActivity activity = Robolectric.buildActivity(MessengerActivity.class, started).setup().get();
        idleUntil(() -> activity.getCurrentScreen() instanceof ChatListBrickFragment && ((ChatListBrickFragment) activity.getCurrentScreen()).getBrick() != null);
        @SuppressWarnings("unchecked")
        Deferred<ActivityComponent> component = ((ChatListBrickFragment) activity.getCurrentScreen()).getActivityComponentAsync();
        component.getCompleted().router().navigateTo(new ChatCreateArguments(Intention.Chatlist.INSTANCE));

        idleUntil(() -> activity.getCurrentScreen() instanceof ChatCreateBrick && ((ChatCreateBrick) activity.getCurrentScreen()).getBrick() != null);
        ChatCreateScreen screen = (ChatCreateScreen) ((ChatCreateBrick) activity.getCurrentScreen()).getBrick();
        // The list brick's view stands in its slot, under the slot's id.
        RecyclerView users = screen.getRootView().findViewById(R.id.user_list_slot);
        idleUntil(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 3);
        laidOut(users);
        TextView carolRow = (TextView) users.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Carol", carolRow.getText().toString());

        carolRow.performClick();

        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(com.yandex.messaging.R.id.main) instanceof MessengerChatFragment);
        idleUntil(() -> !chats.chatsOf(anna.guid).isEmpty());
        String chatId = chats.chatsOf(anna.guid).get(0);
        assertEquals(List.of(chatId), chats.chatsOf(carol.guid));

        // The chat list, as the code's chat list action opens it.
        component.getCompleted().router().handleAction(Intention.Chatlist.INSTANCE, MessagingAction.OpenChatList.instance);
        idleUntil(() -> activity.getCurrentScreen() instanceof ChatListBrickFragment && ((ChatListBrickFragment) activity.getCurrentScreen()).getBrick() != null);
        RecyclerView chatList = (RecyclerView) ((ChatListBrickFragment) activity.getCurrentScreen()).getBrick().getView();
        // Its rows (after the container item) name the chats: the new chat under Carol's name.
        idleUntil(() -> rowTexts(laidOut(chatList)).contains("Carol"));
    }

    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView instanceof TextView) {
                texts.add(((TextView) holder.itemView).getText().toString());
            }
        }
        return texts;
    }
}

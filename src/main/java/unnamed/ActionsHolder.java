package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's chat actions, as {@link ChatActionDispatcher} adds them on the logic looper. An
 * action runs at once against the signed-in user's component (the user's chats, API, sync) when
 * there is one; else it waits, and the next user component runs the ones that waited, in the order
 * they came.
 */
public final class ActionsHolder {
    static final String TAG = "ActionsHolder";

    private final UserComponentHolder userComponentHolder;
    private final List<Action> waiting = new ArrayList<>();

    public ActionsHolder(UserComponentHolder userComponentHolder) {
        this.userComponentHolder = userComponentHolder;
        userComponentHolder.subscribe(component -> {
            List<Action> ready = new ArrayList<>(waiting);
            waiting.clear();
            for (Action action : ready) {
                action.run(component);
            }
        });
    }

    /** Runs the action now against the user's component, or once there is one. Logic looper only. */
    public void addAction(Action action) {
        UserComponent component = userComponentHolder.getUserComponent();
        if (component == null) {
            waiting.add(action);
            return;
        }
        action.run(component);
    }

    /** Drops the actions that wait for a user component. Logic looper only. */
    public void invalidate() {
        waiting.clear();
    }

    /** One thing to do for the user, run on the logic looper. */
    public interface Action {
        /**
         * Does the action with the user's component. The actions whose work has no path in this
         * program yet (no caller asks for them) keep their arguments only; they are logged here
         * and not carried out.
         */
        default void run(UserComponent userComponent) {
            Log.w(TAG, getClass().getSimpleName() + " is not carried out: it has no path in this program yet");
        }
    }

    /** An action on one chat: runs with the chat's component once the chat is known to the user. */
    public abstract static class ChatAction implements Action {
        public final ChatRequest chatRequest;

        protected ChatAction(ChatRequest chatRequest) {
            this.chatRequest = chatRequest;
        }

        @Override
        public final void run(UserComponent userComponent) {
            final Handler handler = new Handler(Looper.myLooper());
            final Cancellable[] subscription = new Cancellable[1];
            final boolean[] done = new boolean[1];
            subscription[0] = userComponent.getChatRepository().subscribeChatComponent(chatRequest, chatComponent -> {
                if (!done[0]) {
                    done[0] = true;
                    run(userComponent, chatComponent);
                    // Once done, the request for the chat is let go (after the repository's call returned).
                    handler.post(() -> subscription[0].cancel());
                }
                return () -> { };
            });
        }

        protected abstract void run(UserComponent userComponent, ChatComponent chatComponent);
    }
}

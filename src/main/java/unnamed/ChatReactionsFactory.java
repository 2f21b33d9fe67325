/*
 * Opens reaction sessions for one chat. createSession builds a ReactionsSession, whose constructor
 * resolves the reaction list at once and hands it to the listener, so the listener is called
 * before createSession returns. close only drops the listener. The session reads the outer
 * instance's chat, environment and resolver through the static getters.
 */
package unnamed;

import com.yandex.messaging.internal.entities.ChatNamespaces;

import java.util.List;
import java.util.Map;

public final class ChatReactionsFactory {
    public final PersistentChat chat;
    public final MessengerEnvironment messengerEnvironment;
    public final ReactionsNamespaceResolver reactionsNamespaceResolver;

    public ChatReactionsFactory(PersistentChat chat, MessengerEnvironment messengerEnvironment, ReactionsNamespaceResolver reactionsNamespaceResolver) {
        ei6.f(chat, "chat");
        ei6.f(messengerEnvironment, "messengerEnvironment");
        ei6.f(reactionsNamespaceResolver, "reactionsNamespaceResolver");
        this.chat = chat;
        this.messengerEnvironment = messengerEnvironment;
        this.reactionsNamespaceResolver = reactionsNamespaceResolver;
    }

    public final Subscription createSession(Map<String, ? extends List<Integer>> map, Reactions.Listener listener, List<Integer> list) {
        ei6.f(map, "config");
        ei6.f(listener, "listener");
        ei6.f(list, "defaultReactions");
        return new ReactionsSession(map, listener, list);
    }

    public final class ReactionsSession implements Subscription {
        public Reactions.Listener listener;

        public ReactionsSession(Map<String, ? extends List<Integer>> map, Reactions.Listener listener, List<Integer> list) {
            ei6.f(map, "config");
            ei6.f(list, "defaultReactions");
            this.listener = listener;
            // Team environments may use their own reaction sets.
            List<Integer> reactions = getReactionsNamespaceResolver(ChatReactionsFactory.this).resolve(String.valueOf(ChatNamespaces.INSTANCE.getSubtype(getChat(ChatReactionsFactory.this).chatId)), (getEnvironment(ChatReactionsFactory.this) == MessengerEnvironment.ALPHA_TEAM || getEnvironment(ChatReactionsFactory.this) == MessengerEnvironment.PRODUCTION_TEAM || getEnvironment(ChatReactionsFactory.this) == MessengerEnvironment.TESTING_TEAM), map);
            // When the resolver returns null, the listener gets defaultReactions; otherwise it
            // gets the resolved list. Example: in PRODUCTION_TEAM the flag passed to resolve is
            // true, yet a null result still falls back to defaultReactions. With no listener
            // nothing is delivered, although resolve has already run.
            Reactions.Listener listener2 = this.listener;
            if (listener2 != null) {
                if (reactions != null) {
                    list = reactions;
                }
                listener2.onReactionsResolved(list);
            }
        }

        /**
         * Delivery already happened in the constructor, so closing only stops this session from
         * holding the listener.
         */
        @Override
        public void close() {
            this.listener = null;
        }
    }

    public static final PersistentChat getChat(ChatReactionsFactory factory) {
        return factory.chat;
    }

    public static final MessengerEnvironment getEnvironment(ChatReactionsFactory factory) {
        return factory.messengerEnvironment;
    }

    public static final ReactionsNamespaceResolver getReactionsNamespaceResolver(ChatReactionsFactory factory) {
        return factory.reactionsNamespaceResolver;
    }
}

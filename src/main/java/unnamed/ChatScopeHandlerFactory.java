/*
 * Factory that reads bridgeProvider once for each get() call and wraps the resulting
 * ChatScopeBridge in a new ChatScopeHandler; newInstance does the same from a bridge already in
 * hand.
 */
package unnamed;

public final class ChatScopeHandlerFactory implements InstanceFactory<ChatScopeHandler> {
   public final Provider2<ChatScopeBridge> bridgeProvider;

   public ChatScopeHandlerFactory(Provider2<ChatScopeBridge> bridgeProvider) {
      super();
      this.bridgeProvider = bridgeProvider;
   }

   public static ChatScopeHandlerFactory create(Provider2<ChatScopeBridge> bridgeProvider) {
      return new ChatScopeHandlerFactory(bridgeProvider);
   }

   public static ChatScopeHandler newInstance(ChatScopeBridge bridge) {
      return new ChatScopeHandler(bridge);
   }

   @Override
   public ChatScopeHandler get() {
      return newInstance(this.bridgeProvider.get());
   }
}

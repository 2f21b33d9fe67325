/*
 * Factory that builds a ChatSettingsActions on each get() by pulling a ChatScopeBridge, a
 * ChatSettings and a ChatActionDispatcher from its three providers and passing them to
 * newInstance. create wraps the constructor, and newInstance lets callers build the object from
 * values they already hold.
 */
package unnamed;

public final class ChatSettingsActionsProvider
  implements Factory<ChatSettingsActions>
{
  public final Provider2<ChatScopeBridge> firstProvider;
  public final Provider2<ChatSettings> secondProvider;
  public final Provider2<ChatActionDispatcher> thirdProvider;
  
  public ChatSettingsActionsProvider(Provider2<ChatScopeBridge> paramProvider_One, Provider2<ChatSettings> paramProvider_Two, Provider2<ChatActionDispatcher> paramProvider_Three)
  {
    firstProvider = paramProvider_One;
    secondProvider = paramProvider_Two;
    thirdProvider = paramProvider_Three;
  }
  
  public static ChatSettingsActionsProvider create(Provider2<ChatScopeBridge> paramProvider_One, Provider2<ChatSettings> paramProvider_Two, Provider2<ChatActionDispatcher> paramProvider_Three)
  {
    return new ChatSettingsActionsProvider(paramProvider_One, paramProvider_Two, paramProvider_Three);
  }
  
  public static ChatSettingsActions newInstance(ChatScopeBridge chatScopeBridge, ChatSettings chatSettings, ChatActionDispatcher chatActionDispatcher)
  {
    return new ChatSettingsActions(chatScopeBridge, chatSettings, chatActionDispatcher);
  }
  
  @Override
  public ChatSettingsActions get()
  {
    // Each call resolves the three dependencies and constructs a new ChatSettingsActions, so
    // nothing is cached between calls.
    return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}

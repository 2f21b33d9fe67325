/*
 * Dependency provider that builds a fresh ChatActionHandler on each get(), taking the
 * ChatActionDispatcher from the wrapped provider at that moment; create and newInstance let
 * callers build the provider or a handler directly.
 */
package unnamed;

public final class ChatActionHandlerProvider
  implements Provider3<ChatActionHandler>
{
  public final Provider2<ChatActionDispatcher> inputProvider;
  
  public ChatActionHandlerProvider(Provider2<ChatActionDispatcher> paramProvider2)
  {
    inputProvider = paramProvider2;
  }
  
  public static ChatActionHandlerProvider create(Provider2<ChatActionDispatcher> paramProvider2)
  {
    return new ChatActionHandlerProvider(paramProvider2);
  }
  
  public static ChatActionHandler newInstance(ChatActionDispatcher paramChatActionDispatcher)
  {
    return new ChatActionHandler(paramChatActionDispatcher);
  }
  
  @Override
  public ChatActionHandler get()
  {
    // The dispatcher is fetched per call, so each handler receives whatever the input provider
    // returns at that time.
    return newInstance(inputProvider.get());
  }
}

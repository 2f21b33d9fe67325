/*
 * Supplies a ChatRequest built from the current ChatOpenParams. get reads the provider on every
 * call and hands the value to provideInstance, which asks ChatRequestModule for the request and
 * passes the result through gq9.e before returning it.
 */
package unnamed;

public final class ChatRequestFactory implements vi4<ChatRequest> {

  public final m0a<ChatOpenParams> chatOpenParamsProvider;

  public ChatRequestFactory(m0a<ChatOpenParams> chatOpenParamsProvider) {
    this.chatOpenParamsProvider = chatOpenParamsProvider;
  }

  @Override
  public ChatRequest get() {
    return provideInstance(chatOpenParamsProvider.get());
  }

  public static ChatRequestFactory create(m0a<ChatOpenParams> chatOpenParamsProvider) {
    return new ChatRequestFactory(chatOpenParamsProvider);
  }

  public static ChatRequest provideInstance(ChatOpenParams chatOpenParams) {
    return gq9.e(ChatRequestModule.INSTANCE.provideChatRequest(chatOpenParams));
  }
}

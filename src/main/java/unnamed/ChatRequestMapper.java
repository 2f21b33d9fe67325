/*
 * Converts fragment arguments into a chat id through ChatIdsKt.createChatId, and returns that id
 * unchanged as the ChatRequest it already is.
 */
package unnamed;

public final class ChatRequestMapper {
    public static final ChatRequestMapper INSTANCE = new ChatRequestMapper();

    public final ChatId2 createBinds(FragmentModule args) {
        Intrinsics.f(args, "args");
        return ChatIdsKt.createChatId(args.getChatId());
    }

    public final ChatRequest toChatRequest(ChatId2 binds) {
        Intrinsics.f(binds, "binds");
        return binds;
    }
}

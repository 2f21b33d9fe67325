/*
 * Handles a chat request whose only work, once the chat is ready, is to reset the chat's status
 * storage and then call finish.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ChatRequestHandler extends ChatRequestBase {

	public ChatRequestHandler(ChatRequest chatRequest) {
		super(chatRequest);
		Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
	}

	@Override
	public void onChatReady(
			ChatRequestContext chatRequestContext,
			ChatActionContext chatActionContext
	) {
		// The labels given to these null checks are the names reported in the exception message,
		// not the parameter names used here.
		Intrinsics.checkNotNullParameter(chatRequestContext, "info");
		Intrinsics.checkNotNullParameter(chatActionContext, "chatComponent");
		ChatStatusStorage chatStatusStorage = chatActionContext.getStatusStorage();
		chatStatusStorage.reset();
		finish();
	}
}

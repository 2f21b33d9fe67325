/*
 * Builds CallDependencies from twelve injected providers. The constructor and the static create
 * store one provider per collaborator. Then get resolves them in a fixed order and hands the
 * values to newInstance, which calls the CallDependencies constructor. Two collaborators are not
 * resolved up front: the chat editor provider goes through DoubleCheck.a to become the
 * BrickProvider that newInstance expects, and the poll submitter provider is passed on as it is,
 * so CallDependencies obtains those values itself.
 */
package unnamed;

public final class CallDependenciesFactory implements Factory<CallDependencies> {
    public final Provider2<ChatRequest> chatRequestProvider;
    public final Provider2<CredentialsHolder> credentialsHolderProvider;
    public final Provider2<StoreSource> storeSourceProvider;
    public final Provider2<ExceptionHandler> exceptionHandlerProvider;
    public final Provider2<PollSubmitter> pollSubmitterProvider;
    public final Provider2<ChatSource> chatSourceProvider;
    public final Provider2<MessageSender2> messageSenderProvider;
    public final Provider2<OutgoingMessageSender> outgoingMessageSenderProvider;
    public final Provider2<ChatEditor> chatEditorProvider;
    public final Provider2<ChatCallbacks> chatCallbacksProvider;
    public final Provider2<MessageViewsRefresher> messageViewsRefresherProvider;
    public final Provider2<MessageEventsSource> messageEventsSourceProvider;

    /**
     * Parameters follow the order of newInstance and the CallDependencies constructor, not the
     * field declaration order. Each argument is stored in the field of its own type, so keep both
     * orders in step when adding a collaborator.
     */
    public CallDependenciesFactory(Provider2<MessageViewsRefresher> messageViewsRefresher, Provider2<ChatSource> chatSource, Provider2<MessageSender2> messageSender, Provider2<ChatRequest> chatRequest, Provider2<ExceptionHandler> exceptionHandler, Provider2<ChatCallbacks> chatCallbacks, Provider2<CredentialsHolder> credentialsHolder, Provider2<ChatEditor> chatEditors, Provider2<PollSubmitter> pollSubmitter, Provider2<MessageEventsSource> messageEventsSource, Provider2<OutgoingMessageSender> outgoingMessageSender, Provider2<StoreSource> storeSource) {
        this.messageViewsRefresherProvider = messageViewsRefresher;
        this.chatSourceProvider = chatSource;
        this.messageSenderProvider = messageSender;
        this.chatRequestProvider = chatRequest;
        this.exceptionHandlerProvider = exceptionHandler;
        this.chatCallbacksProvider = chatCallbacks;
        this.credentialsHolderProvider = credentialsHolder;
        this.chatEditorProvider = chatEditors;
        this.pollSubmitterProvider = pollSubmitter;
        this.messageEventsSourceProvider = messageEventsSource;
        this.outgoingMessageSenderProvider = outgoingMessageSender;
        this.storeSourceProvider = storeSource;
    }

    public static CallDependenciesFactory create(Provider2<MessageViewsRefresher> messageViewsRefresher, Provider2<ChatSource> chatSource, Provider2<MessageSender2> messageSender, Provider2<ChatRequest> chatRequest, Provider2<ExceptionHandler> exceptionHandler, Provider2<ChatCallbacks> chatCallbacks, Provider2<CredentialsHolder> credentialsHolder, Provider2<ChatEditor> chatEditors, Provider2<PollSubmitter> pollSubmitter, Provider2<MessageEventsSource> messageEventsSource, Provider2<OutgoingMessageSender> outgoingMessageSender, Provider2<StoreSource> storeSource) {
        return new CallDependenciesFactory(messageViewsRefresher, chatSource, messageSender, chatRequest, exceptionHandler, chatCallbacks, credentialsHolder, chatEditors, pollSubmitter, messageEventsSource, outgoingMessageSender, storeSource);
    }

    /**
     * Unlike the other arguments, chatEditors and pollSubmitter arrive as providers rather than
     * values, so this method does not obtain a ChatEditor or PollSubmitter itself.
     */
    public static CallDependencies newInstance(MessageViewsRefresher messageViewsRefresher, ChatSource chatSource, MessageSender2 messageSender, ChatRequest chatRequest, ExceptionHandler exceptionHandler, ChatCallbacks chatCallbacks, CredentialsHolder credentialsHolder, BrickProvider<ChatEditor> chatEditors, Provider2<PollSubmitter> pollSubmitter, MessageEventsSource messageEventsSource, OutgoingMessageSender outgoingMessageSender, StoreSource storeSource) {
        return new CallDependencies(messageViewsRefresher, chatSource, messageSender, chatRequest, exceptionHandler, chatCallbacks, credentialsHolder, chatEditors, pollSubmitter, messageEventsSource, outgoingMessageSender, storeSource);
    }

    @Override
    public CallDependencies get() {
        // Each get calls get on ten providers in newInstance's parameter order, so every call
        // yields a new CallDependencies built from whatever those providers return at that moment.
        // The chat editor and poll submitter providers are not called here.
        return newInstance(this.messageViewsRefresherProvider.get(), this.chatSourceProvider.get(), this.messageSenderProvider.get(), this.chatRequestProvider.get(), this.exceptionHandlerProvider.get(), this.chatCallbacksProvider.get(), this.credentialsHolderProvider.get(), DoubleCheck.a(this.chatEditorProvider), this.pollSubmitterProvider, this.messageEventsSourceProvider.get(), this.outgoingMessageSenderProvider.get(), this.storeSourceProvider.get());
    }
}

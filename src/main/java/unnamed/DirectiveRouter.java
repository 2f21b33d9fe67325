/*
 * Fans out a batch of directives for one chat to handlers chosen by kind. dispatch walks the array
 * in order and hands each directive to route, which picks the handler by runtime type; the
 * handlers are injected once and shared by all calls. Only the send-message and bot-request
 * handlers receive the chat request, and only the chat-type handler receives the pending timeline
 * controller.
 */
package unnamed;

public final class DirectiveRouter implements DirectiveSink {
    public final OpenBotDirectiveHandler openBotHandler;
    public final PayloadRouter openUriHandler;
    public final CallPhoneDirectiveHandler callPhoneHandler;
    public final TimelineDirectiveApplier chatTypeHandler;
    public final OpenPaymentDirectiveHandler openPaymentHandler;
    public final SendMessageDirectiveHandler sendMessageHandler;
    public final DirectiveDispatcher sendBotRequestHandler;
    public final OpenIFrameDirectiveHandler openIFrameHandler;

    public DirectiveRouter(OpenBotDirectiveHandler openBotDirectiveHandler, PayloadRouter openUriDirectiveHandler, TimelineDirectiveApplier chatTypeDirectiveHandler, CallPhoneDirectiveHandler callPhoneDirectiveHandler, OpenPaymentDirectiveHandler openPaymentDirectiveHandler, SendMessageDirectiveHandler sendMessageDirectiveHandler, DirectiveDispatcher sendBotRequestDirectiveHandler, OpenIFrameDirectiveHandler openIFrameDirectiveHandler) {
        ei6.f(openBotDirectiveHandler, "openBotDirectiveHandler");
        ei6.f(openUriDirectiveHandler, "openUriDirectiveHandler");
        ei6.f(chatTypeDirectiveHandler, "chatTypeDirectiveHandler");
        ei6.f(callPhoneDirectiveHandler, "callPhoneDirectiveHandler");
        ei6.f(openPaymentDirectiveHandler, "openPaymentDirectiveHandler");
        ei6.f(sendMessageDirectiveHandler, "sendMessageDirectiveHandler");
        ei6.f(sendBotRequestDirectiveHandler, "sendBotRequestDirectiveHandler");
        ei6.f(openIFrameDirectiveHandler, "openIFrameDirectiveHandler");
        this.openBotHandler = openBotDirectiveHandler;
        this.openUriHandler = openUriDirectiveHandler;
        this.chatTypeHandler = chatTypeDirectiveHandler;
        this.callPhoneHandler = callPhoneDirectiveHandler;
        this.openPaymentHandler = openPaymentDirectiveHandler;
        this.sendMessageHandler = sendMessageDirectiveHandler;
        this.sendBotRequestHandler = sendBotRequestDirectiveHandler;
        this.openIFrameHandler = openIFrameDirectiveHandler;
    }

    /**
     * An empty array does nothing. Directives are handled one at a time in array order, so one
     * handler's effects happen before the next directive is routed.
     */
    @Override
    public void dispatch(ChatRequest chatRequest, OutgoingMessageSender pendingTimelineController, Directive[] directives) {
        ei6.f(chatRequest, "chatRequest");
        ei6.f(pendingTimelineController, "pendingTimelineController");
        ei6.f(directives, "directives");
        for (Directive directive : directives) {
            route(chatRequest, pendingTimelineController, directive);
        }
    }

    /**
     * The instanceof checks run top to bottom and stop at the first match, so a directive that is
     * an instance of several listed types goes only to the earliest one. A directive of none of
     * these types is dropped with no error.
     */
    public final void route(ChatRequest chatRequest, OutgoingMessageSender pendingTimelineController, Directive directive) {
        if (directive instanceof UriPayload) {
            this.openUriHandler.handle((UriPayload) directive);
        } else if (directive instanceof ChatTypeDirective) {
            // This handler takes the pending timeline controller instead of the chat request.
            this.chatTypeHandler.applyDirective(pendingTimelineController, (ChatTypeDirective) directive);
        } else if (directive instanceof CallPhoneDirective) {
            this.callPhoneHandler.handle((CallPhoneDirective) directive);
        } else if (directive instanceof TransactionModel) {
            this.openPaymentHandler.handle((TransactionModel) directive);
        } else if (directive instanceof SendMessageDirective) {
            this.sendMessageHandler.handle(chatRequest, (SendMessageDirective) directive);
        } else if (directive instanceof SendBotRequestDirective) {
            // Bot requests go through dispatchDirective rather than handle, with the chat request
            // attached.
            this.sendBotRequestHandler.dispatchDirective(chatRequest, (SendBotRequestDirective) directive);
        } else if (directive instanceof OpenBotDirective) {
            this.openBotHandler.handle((OpenBotDirective) directive);
        } else if (directive instanceof OpenIFrameDirective) {
            this.openIFrameHandler.handle((OpenIFrameDirective) directive);
        }
    }
}

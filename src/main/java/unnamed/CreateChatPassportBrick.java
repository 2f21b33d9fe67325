/*
 * Runs the passport auth flow for the create-chat screen, with a flag in crossProfileState that
 * marks a pending auth request. startAuth sets the flag and then starts the flow. Success clears
 * the flag. An error navigates back to create-chat with the chat-list intention, but only if the
 * flag was set, and then clears it. updateAuthorization restarts the auth process with the current
 * flag, and analytics see the source "android_messenger_create_chat".
 */
package unnamed;

public final class CreateChatPassportBrick extends AuthFlow {
    public final String analyticsKey;
    public final CrossProfileListViewState crossProfileState;
    public final MessengerRouter router;

    public CreateChatPassportBrick(
            AuthStarterBrick authStarterBrick,
            LoginOptions authorizationObservable,
            PassportIntentProvider passportIntentProvider,
            PassportActivityResultProcessor passportActivityResultProcessor,
            CrossProfileListViewState crossProfileState,
            MessengerRouter router) {
        // The parent constructor runs before the null checks below, so a null argument reaches
        // super first.
        super(new AuthFlow.Configuration2(false), authStarterBrick, authorizationObservable, passportIntentProvider, passportActivityResultProcessor);
        Intrinsics.checkNotNullParameter(authStarterBrick, "authStarterBrick");
        Intrinsics.checkNotNullParameter(authorizationObservable, "authorizationObservable");
        Intrinsics.checkNotNullParameter(passportIntentProvider, "passportIntentProvider");
        Intrinsics.checkNotNullParameter(passportActivityResultProcessor, "passportActivityResultProcessor");
        Intrinsics.checkNotNullParameter(crossProfileState, "crossProfileListViewState");
        Intrinsics.checkNotNullParameter(router, "router");
        this.crossProfileState = crossProfileState;
        this.router = router;
        this.analyticsKey = "android_messenger_create_chat";
    }

    @Override
    public void onSuccess2() {
        super.onSuccess2();
        // Cleared after the parent's success handling, so a later error does not navigate.
        this.crossProfileState.setAuthRequested(false);
    }

    @Override
    public void onError() {
        if (this.crossProfileState.isAuthRequested()) {
            // Navigation happens only for an auth this flow asked for. The flag is cleared on
            // either branch, so a second error does nothing.
            this.router.navigateTo(new CreateChatArguments(Intention.Chatlist.INSTANCE));
        }
        this.crossProfileState.setAuthRequested(false);
    }

    @Override
    public String getSource() {
        return this.analyticsKey;
    }

    @Override
    public void startAuth() {
        // Set before super.startAuth, so the flag is already true if the flow reports success or
        // error during that call.
        this.crossProfileState.setAuthRequested(true);
        super.startAuth();
    }

    public final void updateAuthorization() {
        // Passes the flag on, so the process is told whether auth was requested from this screen.
        startAuthProcess(this.crossProfileState.isAuthRequested());
    }
}

/*
 * Dependency factory for ChatInputController. An instance holds 28 m0a providers, and get()
 * resolves them and calls provide, which passes its 28 arguments to the ChatInputController
 * constructor in the same order. Four collaborators are handed over as iw6 values made by aq3.a
 * from their providers: the attach controller, quote controller, input text controller and star
 * input controller. The other 24 are resolved with get() when get() runs. create and the
 * constructor only store the providers, so nothing is resolved before get() is called.
 */
package unnamed;

import android.app.Activity;

import com.yandex.messaging.internal.view.input.mesix.Mesix;
import com.yandex.messaging.navigation.MessengerFragmentScope;

public final class ChatInputFactory implements vi4<ChatInputController> {
    /**
     * First of the 28 providers. The fields are declared in the same order as the parameters of
     * the constructor, create, provide and ChatInputController's constructor, so the five lists
     * can be checked against each other line by line.
     */
    public final m0a<ChatInputState> chatInputStateProvider;
    public final m0a<ChatOpenParams> chatOpenParamsProvider;
    public final m0a<Activity> activityProvider;
    public final m0a<ChatInputEnvironment> environmentProvider;
    public final m0a<ChatInputDrafts> draftsProvider;
    /**
     * get() does not call get() on this provider. It is passed through aq3.a, and provide and the
     * ChatInputController constructor receive the result as an iw6.
     */
    public final m0a<ChatInputAttachController> attachControllerProvider;
    public final m0a<GetChatInfoUseCase> getChatInfoUseCaseProvider;
    public final m0a<ChatBackendConfigUseCase> backendConfigUseCaseProvider;
    public final m0a<ChatInputUseCase> chatInputUseCaseProvider;
    /**
     * Resolved on every get(), so each controller built receives whatever ChatRequest the provider
     * yields at that call.
     */
    public final m0a<ChatRequest> chatRequestProvider;
    public final m0a<MessengerRouter> routerProvider;
    /**
     * Like attachControllerProvider, this is passed through aq3.a in get() and not resolved with
     * get().
     */
    public final m0a<MessageQuoteController> quoteControllerProvider;
    public final m0a<Dependencies> dependenciesProvider;
    public final m0a<ChatInputAuth> authProvider;
    /**
     * Like attachControllerProvider, this is passed through aq3.a in get() and not resolved with
     * get().
     */
    public final m0a<InputTextController> inputTextControllerProvider;
    public final m0a<ChatSource> chatSourceProvider;
    public final m0a<ChatInputSettings> settingsProvider;
    public final m0a<Analytics2> analyticsProvider;
    public final m0a<EmojiPanelController> emojiPanelControllerProvider;
    public final m0a<ChatInputAnalytics> inputAnalyticsProvider;
    public final m0a<MentionSuggestBrick> mentionSuggestBrickProvider;
    public final m0a<ChatInputStickers> stickersProvider;
    /**
     * Like attachControllerProvider, this is passed through aq3.a in get() and not resolved with
     * get().
     */
    public final m0a<StarInputController> starInputControllerProvider;
    public final m0a<Mesix> mesixProvider;
    public final m0a<ChatStorage> chatStorageProvider;
    public final m0a<MessengerFragmentScope> scopeProvider;
    public final m0a<ChatInputTimeline> timelineProvider;
    /**
     * Holds the AuthFlow.AuthLauncher provider. get() resolves it, and provide receives the value
     * as authLauncher, its last argument.
     */
    public final m0a<AuthFlow.AuthLauncher> eventProvider;

    /**
     * Only assigns the providers and calls none of them, so constructing the factory cannot fail
     * on a dependency that is not yet available.
     */
    public ChatInputFactory(
        m0a<ChatInputState> chatInputStateProvider,
        m0a<ChatOpenParams> chatOpenParamsProvider,
        m0a<Activity> activityProvider,
        m0a<ChatInputEnvironment> environmentProvider,
        m0a<ChatInputDrafts> draftsProvider,
        m0a<ChatInputAttachController> attachControllerProvider,
        m0a<GetChatInfoUseCase> getChatInfoUseCaseProvider,
        m0a<ChatBackendConfigUseCase> backendConfigUseCaseProvider,
        m0a<ChatInputUseCase> chatInputUseCaseProvider,
        m0a<ChatRequest> chatRequestProvider,
        m0a<MessengerRouter> routerProvider,
        m0a<MessageQuoteController> quoteControllerProvider,
        m0a<Dependencies> dependenciesProvider,
        m0a<ChatInputAuth> authProvider,
        m0a<InputTextController> inputTextControllerProvider,
        m0a<ChatSource> chatSourceProvider,
        m0a<ChatInputSettings> settingsProvider,
        m0a<Analytics2> analyticsProvider,
        m0a<EmojiPanelController> emojiPanelControllerProvider,
        m0a<ChatInputAnalytics> inputAnalyticsProvider,
        m0a<MentionSuggestBrick> mentionSuggestBrickProvider,
        m0a<ChatInputStickers> stickersProvider,
        m0a<StarInputController> starInputControllerProvider,
        m0a<Mesix> mesixProvider,
        m0a<ChatStorage> chatStorageProvider,
        m0a<MessengerFragmentScope> scopeProvider,
        m0a<ChatInputTimeline> timelineProvider, m0a<AuthFlow.AuthLauncher> eventProvider) {
        super();
        this.chatInputStateProvider = chatInputStateProvider;
        this.chatOpenParamsProvider = chatOpenParamsProvider;
        this.activityProvider = activityProvider;
        this.environmentProvider = environmentProvider;
        this.draftsProvider = draftsProvider;
        this.attachControllerProvider = attachControllerProvider;
        this.getChatInfoUseCaseProvider = getChatInfoUseCaseProvider;
        this.backendConfigUseCaseProvider = backendConfigUseCaseProvider;
        this.chatInputUseCaseProvider = chatInputUseCaseProvider;
        this.chatRequestProvider = chatRequestProvider;
        this.routerProvider = routerProvider;
        this.quoteControllerProvider = quoteControllerProvider;
        this.dependenciesProvider = dependenciesProvider;
        this.authProvider = authProvider;
        this.inputTextControllerProvider = inputTextControllerProvider;
        this.chatSourceProvider = chatSourceProvider;
        this.settingsProvider = settingsProvider;
        this.analyticsProvider = analyticsProvider;
        this.emojiPanelControllerProvider = emojiPanelControllerProvider;
        this.inputAnalyticsProvider = inputAnalyticsProvider;
        this.mentionSuggestBrickProvider = mentionSuggestBrickProvider;
        this.stickersProvider = stickersProvider;
        this.starInputControllerProvider = starInputControllerProvider;
        this.mesixProvider = mesixProvider;
        this.chatStorageProvider = chatStorageProvider;
        this.scopeProvider = scopeProvider;
        this.timelineProvider = timelineProvider;
        this.eventProvider = eventProvider;
    }

    /**
     * Static entry point that forwards the same 28 providers to the constructor. Each parameter
     * has its own type argument on m0a, and Java generics are invariant, so passing two providers
     * in swapped positions fails to compile.
     */
    public static ChatInputFactory create(
        m0a<ChatInputState> chatInputStateProvider,
        m0a<ChatOpenParams> chatOpenParamsProvider,
        m0a<Activity> activityProvider,
        m0a<ChatInputEnvironment> environmentProvider,
        m0a<ChatInputDrafts> draftsProvider,
        m0a<ChatInputAttachController> attachControllerProvider,
        m0a<GetChatInfoUseCase> getChatInfoUseCaseProvider,
        m0a<ChatBackendConfigUseCase> backendConfigUseCaseProvider,
        m0a<ChatInputUseCase> chatInputUseCaseProvider,
        m0a<ChatRequest> chatRequestProvider,
        m0a<MessengerRouter> routerProvider,
        m0a<MessageQuoteController> quoteControllerProvider,
        m0a<Dependencies> dependenciesProvider,
        m0a<ChatInputAuth> authProvider,
        m0a<InputTextController> inputTextControllerProvider,
        m0a<ChatSource> chatSourceProvider,
        m0a<ChatInputSettings> settingsProvider,
        m0a<Analytics2> analyticsProvider,
        m0a<EmojiPanelController> emojiPanelControllerProvider,
        m0a<ChatInputAnalytics> inputAnalyticsProvider,
        m0a<MentionSuggestBrick> mentionSuggestBrickProvider,
        m0a<ChatInputStickers> stickersProvider,
        m0a<StarInputController> starInputControllerProvider,
        m0a<Mesix> mesixProvider,
        m0a<ChatStorage> chatStorageProvider,
        m0a<MessengerFragmentScope> scopeProvider,
        m0a<ChatInputTimeline> timelineProvider, m0a<AuthFlow.AuthLauncher> eventProvider) {
        // Arguments go in the constructor's own order, and create adds nothing else, so both ways
        // of building the factory behave the same.
        return new ChatInputFactory(
            chatInputStateProvider,
            chatOpenParamsProvider,
            activityProvider,
            environmentProvider,
            draftsProvider,
            attachControllerProvider,
            getChatInfoUseCaseProvider,
            backendConfigUseCaseProvider,
            chatInputUseCaseProvider,
            chatRequestProvider,
            routerProvider,
            quoteControllerProvider,
            dependenciesProvider,
            authProvider,
            inputTextControllerProvider,
            chatSourceProvider,
            settingsProvider,
            analyticsProvider,
            emojiPanelControllerProvider,
            inputAnalyticsProvider,
            mentionSuggestBrickProvider,
            stickersProvider,
            starInputControllerProvider,
            mesixProvider,
            chatStorageProvider,
            scopeProvider,
            timelineProvider,
            eventProvider);
    }

    /**
     * Builds one new ChatInputController per call and checks or caches nothing. Everything is
     * passed by position, so the parameter order must match the ChatInputController constructor
     * exactly. A new dependency has to go into the fields, constructor, create, provide and get in
     * the same slot.
     */
    public static ChatInputController provide(
        ChatInputState chatInputState,
        ChatOpenParams chatOpenParams,
        Activity activity,
        ChatInputEnvironment environment,
        ChatInputDrafts drafts,
        iw6<ChatInputAttachController> attachController,
        GetChatInfoUseCase getChatInfoUseCase,
        ChatBackendConfigUseCase backendConfigUseCase,
        ChatInputUseCase chatInputUseCase,
        ChatRequest chatRequest,
        MessengerRouter router,
        iw6<MessageQuoteController> quoteController,
        Dependencies dependencies,
        ChatInputAuth auth,
        iw6<InputTextController> inputTextController,
        ChatSource chatSource,
        ChatInputSettings settings,
        Analytics2 analytics,
        EmojiPanelController emojiPanelController,
        ChatInputAnalytics inputAnalytics,
        MentionSuggestBrick mentionSuggestBrick,
        ChatInputStickers stickers,
        iw6<StarInputController> starInputController,
        Mesix mesix,
        ChatStorage chatStorage,
        MessengerFragmentScope scope,
        ChatInputTimeline timeline, AuthFlow.AuthLauncher authLauncher) {
        return new ChatInputController(
            chatInputState,
            chatOpenParams,
            activity,
            environment,
            drafts,
            attachController,
            getChatInfoUseCase,
            backendConfigUseCase,
            chatInputUseCase,
            chatRequest,
            router,
            quoteController,
            dependencies,
            auth,
            inputTextController,
            chatSource,
            settings,
            analytics,
            emojiPanelController,
            inputAnalytics,
            mentionSuggestBrick,
            stickers,
            starInputController,
            mesix,
            chatStorage,
            scope,
            timeline,
            authLauncher);
    }

    /**
     * Produces a fresh controller on every call. Java evaluates arguments left to right, so the
     * providers are queried in parameter order, from chatInputStateProvider to eventProvider, and
     * any provider with side effects sees that order. If any provider's get() throws, provide is
     * never reached and no controller is built.
     */
    @Override
    public ChatInputController get() {
        // The four aq3.a calls take the provider objects themselves, not values from get(). The
        // remaining 24 arguments are resolved right here.
        return ChatInputFactory.provide(
            this.chatInputStateProvider.get(),
            this.chatOpenParamsProvider.get(),
            this.activityProvider.get(),
            this.environmentProvider.get(),
            this.draftsProvider.get(),
            aq3.a(this.attachControllerProvider),
            this.getChatInfoUseCaseProvider.get(),
            this.backendConfigUseCaseProvider.get(),
            this.chatInputUseCaseProvider.get(),
            this.chatRequestProvider.get(),
            this.routerProvider.get(),
            aq3.a(this.quoteControllerProvider),
            this.dependenciesProvider.get(),
            this.authProvider.get(),
            aq3.a(this.inputTextControllerProvider),
            this.chatSourceProvider.get(),
            this.settingsProvider.get(),
            this.analyticsProvider.get(),
            this.emojiPanelControllerProvider.get(),
            this.inputAnalyticsProvider.get(),
            this.mentionSuggestBrickProvider.get(),
            this.stickersProvider.get(),
            aq3.a(this.starInputControllerProvider),
            this.mesixProvider.get(),
            this.chatStorageProvider.get(),
            this.scopeProvider.get(),
            this.timelineProvider.get(),
            this.eventProvider.get());
    }
}

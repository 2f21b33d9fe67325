/*
 * Builds a UiComponentHolder for a chat screen out of 28 dependencies, from the Activity and
 * ChatRequest through the chat, timeline, toolbar, input, call and organization pieces to
 * CoroutineScopes. A factory instance keeps one m0a provider per dependency. Each time get runs,
 * it resolves the providers and hands the results to the static newComponent, which calls the
 * UiComponentHolder constructor. The constructor, create, newComponent and get all list the
 * dependencies in the same order, and that order has to match the UiComponentHolder constructor,
 * so adding or removing one means editing all of them together. Callers that already hold resolved
 * objects can skip the providers and call newComponent directly.
 */
package unnamed;

import android.app.Activity;

public final class ActivityComponentFactory implements vi4<UiComponentHolder> {
    /**
     * One provider per UiComponentHolder argument, fixed at construction. get queries them again
     * every time it runs, so whether a dependency is shared or fresh between holders is decided by
     * each provider, not by this class.
     */
    public final m0a<Activity> activityProvider;
    public final m0a<ChatRequest> chatRequestProvider;
    public final m0a<ChatViewModule> chatViewModuleProvider;
    public final m0a<TimelineModule> timelineModuleProvider;
    public final m0a<MessengerRouter> messengerRouterProvider;
    public final m0a<ToolbarModule> toolbarModuleProvider;
    public final m0a<MessageModule> messageModuleProvider;
    public final m0a<PinnedModule> pinnedModuleProvider;
    public final m0a<SpamModule> spamModuleProvider;
    public final m0a<TranslationModule> translationModuleProvider;
    public final m0a<InputModule> inputModuleProvider;
    public final m0a<PollModule> pollModuleProvider;
    public final m0a<CallModule> callModuleProvider;
    public final m0a<MentionModule> mentionModuleProvider;
    public final m0a<ChatInputModule> chatInputModuleProvider;
    public final m0a<ReplyModule> replyModuleProvider;
    public final m0a<ToolbarContentBrick> toolbarContentBrickProvider;
    public final m0a<ToolbarBrick> toolbarBrickProvider;
    public final m0a<ScrollModule> scrollModuleProvider;
    public final m0a<ChatSettingsModule> chatSettingsModuleProvider;
    public final m0a<MentionSuggestBrick> mentionSuggestBrickProvider;
    public final m0a<ThreadModule> threadModuleProvider;
    public final m0a<ChatEventModule> chatEventModuleProvider;
    public final m0a<IsOrganizationUpdateAvailableUseCase> isOrganizationUpdateAvailableUseCaseProvider;
    public final m0a<AvatarModule> avatarModuleProvider;
    public final m0a<UpdateOrganizationUseCase> updateOrganizationUseCaseProvider;
    public final m0a<TelemostViews.Factory> factoryProvider;
    public final m0a<CoroutineScopes> coroutineScopesProvider;

    /**
     * Only stores the providers and queries none of them, so building this factory creates none of
     * the 28 dependencies; that happens only when get runs.
     */
    public ActivityComponentFactory(m0a<Activity> activityProvider, m0a<ChatRequest> chatRequestProvider, m0a<ChatViewModule> chatViewModuleProvider, m0a<TimelineModule> timelineModuleProvider, m0a<MessengerRouter> messengerRouterProvider, m0a<ToolbarModule> toolbarModuleProvider, m0a<MessageModule> messageModuleProvider, m0a<PinnedModule> pinnedModuleProvider, m0a<SpamModule> spamModuleProvider, m0a<TranslationModule> translationModuleProvider, m0a<InputModule> inputModuleProvider, m0a<PollModule> pollModuleProvider, m0a<CallModule> callModuleProvider, m0a<MentionModule> mentionModuleProvider, m0a<ChatInputModule> chatInputModuleProvider, m0a<ReplyModule> replyModuleProvider, m0a<ToolbarContentBrick> toolbarContentBrickProvider, m0a<ToolbarBrick> toolbarBrickProvider, m0a<ScrollModule> scrollModuleProvider, m0a<ChatSettingsModule> chatSettingsModuleProvider, m0a<MentionSuggestBrick> mentionSuggestBrickProvider, m0a<ThreadModule> threadModuleProvider, m0a<ChatEventModule> chatEventModuleProvider, m0a<IsOrganizationUpdateAvailableUseCase> isOrganizationUpdateAvailableUseCaseProvider, m0a<AvatarModule> avatarModuleProvider, m0a<UpdateOrganizationUseCase> updateOrganizationUseCaseProvider, m0a<TelemostViews.Factory> factoryProvider, m0a<CoroutineScopes> coroutineScopesProvider) {
        // Each assignment pairs a parameter with the field of the same m0a type, so a crossed
        // assignment fails to compile instead of wiring the wrong dependency.
        this.activityProvider = activityProvider;
        this.chatRequestProvider = chatRequestProvider;
        this.chatViewModuleProvider = chatViewModuleProvider;
        this.timelineModuleProvider = timelineModuleProvider;
        this.messengerRouterProvider = messengerRouterProvider;
        this.toolbarModuleProvider = toolbarModuleProvider;
        this.messageModuleProvider = messageModuleProvider;
        this.pinnedModuleProvider = pinnedModuleProvider;
        this.spamModuleProvider = spamModuleProvider;
        this.translationModuleProvider = translationModuleProvider;
        this.inputModuleProvider = inputModuleProvider;
        this.pollModuleProvider = pollModuleProvider;
        this.callModuleProvider = callModuleProvider;
        this.mentionModuleProvider = mentionModuleProvider;
        this.chatInputModuleProvider = chatInputModuleProvider;
        this.replyModuleProvider = replyModuleProvider;
        this.toolbarContentBrickProvider = toolbarContentBrickProvider;
        this.toolbarBrickProvider = toolbarBrickProvider;
        this.scrollModuleProvider = scrollModuleProvider;
        this.chatSettingsModuleProvider = chatSettingsModuleProvider;
        this.mentionSuggestBrickProvider = mentionSuggestBrickProvider;
        this.threadModuleProvider = threadModuleProvider;
        this.chatEventModuleProvider = chatEventModuleProvider;
        this.isOrganizationUpdateAvailableUseCaseProvider = isOrganizationUpdateAvailableUseCaseProvider;
        this.avatarModuleProvider = avatarModuleProvider;
        this.updateOrganizationUseCaseProvider = updateOrganizationUseCaseProvider;
        this.factoryProvider = factoryProvider;
        this.coroutineScopesProvider = coroutineScopesProvider;
    }

    /**
     * Static twin of the constructor with the same argument order; its first parameter, ap, is the
     * Activity provider. It returns a new factory on every call and caches nothing between calls.
     */
    public static ActivityComponentFactory create(m0a<Activity> ap, m0a<ChatRequest> chatRequestProvider, m0a<ChatViewModule> chatViewModuleProvider, m0a<TimelineModule> timelineModuleProvider, m0a<MessengerRouter> messengerRouterProvider, m0a<ToolbarModule> toolbarModuleProvider, m0a<MessageModule> messageModuleProvider, m0a<PinnedModule> pinnedModuleProvider, m0a<SpamModule> spamModuleProvider, m0a<TranslationModule> translationModuleProvider, m0a<InputModule> inputModuleProvider, m0a<PollModule> pollModuleProvider, m0a<CallModule> callModuleProvider, m0a<MentionModule> mentionModuleProvider, m0a<ChatInputModule> chatInputModuleProvider, m0a<ReplyModule> replyModuleProvider, m0a<ToolbarContentBrick> toolbarContentBrickProvider, m0a<ToolbarBrick> toolbarBrickProvider, m0a<ScrollModule> scrollModuleProvider, m0a<ChatSettingsModule> chatSettingsModuleProvider, m0a<MentionSuggestBrick> mentionSuggestBrickProvider, m0a<ThreadModule> threadModuleProvider, m0a<ChatEventModule> chatEventModuleProvider, m0a<IsOrganizationUpdateAvailableUseCase> isOrganizationUpdateAvailableUseCaseProvider, m0a<AvatarModule> avatarModuleProvider, m0a<UpdateOrganizationUseCase> updateOrganizationUseCaseProvider, m0a<TelemostViews.Factory> factoryProvider, m0a<CoroutineScopes> coroutineScopesProvider) {
        return new ActivityComponentFactory(ap, chatRequestProvider, chatViewModuleProvider, timelineModuleProvider, messengerRouterProvider, toolbarModuleProvider, messageModuleProvider, pinnedModuleProvider, spamModuleProvider, translationModuleProvider, inputModuleProvider, pollModuleProvider, callModuleProvider, mentionModuleProvider, chatInputModuleProvider, replyModuleProvider, toolbarContentBrickProvider, toolbarBrickProvider, scrollModuleProvider, chatSettingsModuleProvider, mentionSuggestBrickProvider, threadModuleProvider, chatEventModuleProvider, isOrganizationUpdateAvailableUseCaseProvider, avatarModuleProvider, updateOrganizationUseCaseProvider, factoryProvider, coroutineScopesProvider);
    }

    /**
     * Takes already resolved objects instead of providers, except the toolbar brick, which arrives
     * as an iw6<ToolbarBrick>. Every call constructs a new UiComponentHolder.
     */
    public static UiComponentHolder newComponent(Activity activity, ChatRequest chatRequest, ChatViewModule chatViewModule, TimelineModule timelineModule, MessengerRouter messengerRouter, ToolbarModule toolbarModule, MessageModule messageModule, PinnedModule pinnedModule, SpamModule spamModule, TranslationModule translationModule, InputModule inputModule, PollModule pollModule, CallModule callModule, MentionModule mentionModule, ChatInputModule chatInputModule, ReplyModule replyModule, ToolbarContentBrick toolbarContentBrick, iw6<ToolbarBrick> toolbarBrickLazy, ScrollModule scrollModule, ChatSettingsModule chatSettingsModule, MentionSuggestBrick mentionSuggestBrick, ThreadModule threadModule, ChatEventModule chatEventModule, IsOrganizationUpdateAvailableUseCase isOrganizationUpdateAvailableUseCase, AvatarModule avatarModule, UpdateOrganizationUseCase updateOrganizationUseCase, TelemostViews.Factory factory, CoroutineScopes coroutineScopes) {
        // Arguments go in by position, in the order received. The toolbar brick is passed on as
        // the iw6 object it arrived as, not as a ToolbarBrick.
        return new UiComponentHolder(
                activity,
                chatRequest,
                chatViewModule,
                timelineModule,
                messengerRouter,
                toolbarModule,
                messageModule,
                pinnedModule,
                spamModule,
                translationModule,
                inputModule,
                pollModule,
                callModule,
                mentionModule,
                chatInputModule,
                replyModule,
                toolbarContentBrick,
                toolbarBrickLazy,
                scrollModule,
                chatSettingsModule,
                mentionSuggestBrick,
                threadModule,
                chatEventModule,
                isOrganizationUpdateAvailableUseCase,
                avatarModule,
                updateOrganizationUseCase,
                factory,
                coroutineScopes
        );
    }

    /**
     * Resolves 27 of the providers with get(), left to right in argument order as Java evaluates
     * arguments, and builds a fresh UiComponentHolder through newComponent, so two calls never
     * return the same holder.
     */
    @Override
    public UiComponentHolder get() {
        // toolbarBrickProvider is the one provider not read through its own get(). It is handed to
        // aq3.a, and whatever that returns fills the iw6<ToolbarBrick> slot of newComponent.
        return newComponent(this.activityProvider.get(), this.chatRequestProvider.get(), this.chatViewModuleProvider.get(), this.timelineModuleProvider.get(), this.messengerRouterProvider.get(), this.toolbarModuleProvider.get(), this.messageModuleProvider.get(), this.pinnedModuleProvider.get(), this.spamModuleProvider.get(), this.translationModuleProvider.get(), this.inputModuleProvider.get(), this.pollModuleProvider.get(), this.callModuleProvider.get(), this.mentionModuleProvider.get(), this.chatInputModuleProvider.get(), this.replyModuleProvider.get(), this.toolbarContentBrickProvider.get(), aq3.a(this.toolbarBrickProvider), this.scrollModuleProvider.get(), this.chatSettingsModuleProvider.get(), this.mentionSuggestBrickProvider.get(), this.threadModuleProvider.get(), this.chatEventModuleProvider.get(), this.isOrganizationUpdateAvailableUseCaseProvider.get(), this.avatarModuleProvider.get(), this.updateOrganizationUseCaseProvider.get(), this.factoryProvider.get(), this.coroutineScopesProvider.get());
    }
}

/*
 * Stateless provider module, used through INSTANCE, that builds what a chat participants screen
 * needs: a default search state, chat id bindings, cache bindings and five UserList variants. The
 * variants cover admins, participants, members, members search and admins search. Each UserList
 * method first null-checks every argument. It then builds a Menu-mode UserListConfiguration from a
 * view type and popup menus made from chatActions. Next it picks an ActionProvider and a role from
 * args.isGroup() and the ChatChecks experiment checks, and finally assembles the list.
 * provideParticipantsList returns null when its experiment is off.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ParticipantsListModule {

    /**
     * The module holds no other fields, so every method builds its result only from its arguments.
     */
    public static final ParticipantsListModule INSTANCE = new ParticipantsListModule();

    /**
     * Returns a new SearchState.Default on every call, so no search state is shared between
     * callers.
     */
    public final SearchState.Default provideSearchState() {
        return new SearchState.Default(null, 1, null);
    }

    /**
     * Identity binding: hands back the same ChatId so it can be supplied where a ChatRequest is
     * asked for. A null argument throws instead.
     */
    public final ChatRequest bindChatRequest(ChatId binds) {
        Intrinsics.checkNotNullParameter(binds, "binds");
        return binds;
    }

    /**
     * Admins list: shows only the Admin role under ADMINS_TITLE and uses the user menu with an
     * empty group menu. It always attaches an OwnerActionProvider, whereas provideAdminsSearchList
     * attaches one only for groups. Its list manager comes from createWithDefaults rather than
     * from Builder.create.
     */
    public final UserList provideAdminsList(MessageSender chatActions,
                            ChatId chatRequest,
                            ViewTypeGenerator viewTypeGenerator,
                            MessengerRouter router,
                            GetChatInfoUseCase getChatInfoUseCase,
                            CoroutineScopes coroutineScopes,
                            ChatParticipantsListManager.Builder listManager,
                            AppTypefaces typefaceProvider,
                            UserListViewComponent.Builder userListViewComponentBuilder,
                            Dependencies permissionManager,
                            ParticipantsListDelegate participantsListDelegate) {
        // All eleven parameters are checked before anything is built. The first null one throws
        // with that parameter's name.
        Intrinsics.checkNotNullParameter(chatActions, "chatActions");
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(viewTypeGenerator, "viewTypeGenerator");
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(getChatInfoUseCase, "getChatInfoUseCase");
        Intrinsics.checkNotNullParameter(coroutineScopes, "coroutineScopes");
        Intrinsics.checkNotNullParameter(listManager, "listManager");
        Intrinsics.checkNotNullParameter(typefaceProvider, "typefaceProvider");
        Intrinsics.checkNotNullParameter(userListViewComponentBuilder, "userListViewComponentBuilder");
        Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
        Intrinsics.checkNotNullParameter(participantsListDelegate, "participantsListDelegate");
        UserListConfiguration.ListMode mode = UserListConfiguration.ListMode.Menu;
        // The view type is read once and placed in the configuration, and the generator itself is
        // also passed to UserList.
        int viewType = viewTypeGenerator.getViewType();
        MessagePopupMenu createUserMenu = MessagePopupMenuFactory.createUserMenu(chatActions);
        // Menu mode with a per-user menu and a group menu. The remaining literals, including 68
        // and the trailing null, are passed as written and are the same in every list builder of
        // this module.
        UserListConfiguration userListConfiguration = new UserListConfiguration(mode, true, 0, createUserMenu, MessagePopupMenuFactory.createEmptyGroupMenu(), viewType,
            false, 68, null);
        // Mask 3: both flags are left at their default values
        ChatParticipantsListManager participantsListManager = ChatParticipantsListManager.Builder.createWithDefaults(listManager, false, false, 3, null);
        ActionProvider actionProvider = new OwnerActionProvider(router, chatRequest, getChatInfoUseCase);
        // Fourteen-argument form ending in false, 2048 and null, as in the members and both search
        // lists. provideParticipantsList uses the twelve-argument form ending in true.
        return new UserList(
            userListViewComponentBuilder,
            new ChatMemberRole[]{ChatMemberRole.Admin},
            StringIds.ADMINS_TITLE,
            viewTypeGenerator,
            participantsListManager,
            coroutineScopes,
            actionProvider,
            typefaceProvider,
            participantsListDelegate,
            userListConfiguration,
            permissionManager,
            false,
            2048,
            null
        );
    }

    /**
     * Participants list, built only when ChatChecks.isExperimentEnabled holds for
     * experimentConfig; otherwise it returns null, which callers must accept. The title is
     * PARTICIPANTS_TITLE for groups and non-groups alike. The list manager is created with (false,
     * true), while provideMembersList passes the experiment result and false.
     */
    public final UserList provideParticipantsList(ParticipantsArguments args,
                            MessageSender chatActions,
                            ViewTypeGenerator viewTypeGenerator,
                            ChatId chatRequest,
                            MessengerRouter router,
                            GetChatInfoUseCase getChatInfoUseCase,
                            CoroutineScopes coroutineScopes,
                            ChatParticipantsListManager.Builder listManager,
                            AppTypefaces typefaceProvider,
                            UserListViewComponent.Builder userListViewComponentBuilder,
                            Dependencies permissionManager,
                            ParticipantsListDelegate participantsListDelegate,
                            ChatStorage experimentConfig) {
        // All thirteen arguments are null-checked before the experiment gate, so a null argument
        // throws even when the result would have been null.
        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(chatActions, "chatActions");
        Intrinsics.checkNotNullParameter(viewTypeGenerator, "viewTypeGenerator");
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(getChatInfoUseCase, "getChatInfoUseCase");
        Intrinsics.checkNotNullParameter(coroutineScopes, "coroutineScopes");
        Intrinsics.checkNotNullParameter(listManager, "listManager");
        Intrinsics.checkNotNullParameter(typefaceProvider, "typefaceProvider");
        Intrinsics.checkNotNullParameter(userListViewComponentBuilder, "userListViewComponentBuilder");
        Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
        Intrinsics.checkNotNullParameter(participantsListDelegate, "participantsListDelegate");
        Intrinsics.checkNotNullParameter(experimentConfig, "experimentConfig");
        if (!ChatChecks.isExperimentEnabled(experimentConfig)) {
            return null;
        }
        UserListConfiguration.ListMode mode = UserListConfiguration.ListMode.Menu;
        int viewType = viewTypeGenerator.getViewType();
        // Subscriber menus, as in the members lists. The admins lists use the user menu with an
        // empty group menu instead.
        MessagePopupMenu createSubscriberUserMenu = MessagePopupMenuFactory.createSubscriberUserMenu(chatActions);
        UserListConfiguration userListConfiguration = new UserListConfiguration(mode, true, 0, createSubscriberUserMenu, MessagePopupMenuFactory.createGroupMenu(chatActions), viewType,
            false, 68, null);

        // The add-member button is attached unless the chat is an unrestricted group. A non-group
        // chat gets it, a restricted group gets it, and an unrestricted group gets the empty
        // provider.
        ActionProvider addMemberButtonBehaviour = ((!args.isGroup() || ChatChecks.isRestricted(experimentConfig)) ? new AddMemberButtonBehaviour(router, chatRequest, getChatInfoUseCase)
            : ActionProvider.COMPANION.empty());
        // Groups pass the Subscriber role and other chats pass Member, as the single entry of the
        // role array.
        return new UserList(
            userListViewComponentBuilder,
            new ChatMemberRole[]{args.isGroup() ? ChatMemberRole.Subscriber : ChatMemberRole.Member},
            StringIds.PARTICIPANTS_TITLE,
            viewTypeGenerator,
            listManager.create(false, true),
            coroutineScopes,
            addMemberButtonBehaviour,
            typefaceProvider,
            participantsListDelegate,
            userListConfiguration,
            permissionManager,
            true
        );
    }

    /**
     * Members list: always built, titled SUBSCRIBERS_TITLE for groups and MEMBERS_TITLE otherwise.
     * It makes the same action, role and menu choices as provideParticipantsList but asks the
     * factory for (experiment enabled, false) instead of (false, true).
     */
    public final UserList provideMembersList(ParticipantsArguments args,
                            MessageSender chatActions,
                            ChatId chatRequest,
                            ViewTypeGenerator viewTypeGenerator,
                            MessengerRouter router,
                            GetChatInfoUseCase getChatInfoUseCase,
                            CoroutineScopes coroutineScopes,
                            ChatParticipantsListManager.Builder listManagerFactory,
                            AppTypefaces typefaceProvider,
                            UserListViewComponent.Builder userListViewComponentBuilder,
                            Dependencies permissionManager,
                            ChatStorage experimentConfig,
                            ParticipantsListDelegate participantsListDelegate) {
        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(chatActions, "chatActions");
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(viewTypeGenerator, "viewTypeGenerator");
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(getChatInfoUseCase, "getChatInfoUseCase");
        Intrinsics.checkNotNullParameter(coroutineScopes, "coroutineScopes");
        Intrinsics.checkNotNullParameter(listManagerFactory, "listManagerFactory");
        Intrinsics.checkNotNullParameter(typefaceProvider, "typefaceProvider");
        Intrinsics.checkNotNullParameter(userListViewComponentBuilder, "userListViewComponentBuilder");
        Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
        Intrinsics.checkNotNullParameter(experimentConfig, "experimentConfig");
        Intrinsics.checkNotNullParameter(participantsListDelegate, "participantsListDelegate");
        UserListConfiguration.ListMode mode = UserListConfiguration.ListMode.Menu;
        int viewType = viewTypeGenerator.getViewType();
        MessagePopupMenu createSubscriberUserMenu = MessagePopupMenuFactory.createSubscriberUserMenu(chatActions);
        UserListConfiguration userListConfiguration = new UserListConfiguration(mode, true, 0, createSubscriberUserMenu, MessagePopupMenuFactory.createGroupMenu(chatActions), viewType,
            false, 68, null);

        // With isGroup true and isRestricted false this yields ActionProvider.COMPANION.empty().
        // Turning either condition the other way yields AddMemberButtonBehaviour.
        ActionProvider addMemberButtonBehaviour = ((!args.isGroup() || ChatChecks.isRestricted(experimentConfig)) ? new AddMemberButtonBehaviour(router, chatRequest, getChatInfoUseCase)
            : ActionProvider.COMPANION.empty());
        // The experiment check only feeds the list manager flag here and does not gate the method,
        // so the members list is still built when the experiment is off.
        return new UserList(
            userListViewComponentBuilder,
            new ChatMemberRole[]{args.isGroup() ? ChatMemberRole.Subscriber : ChatMemberRole.Member},
            args.isGroup() ? StringIds.SUBSCRIBERS_TITLE : StringIds.MEMBERS_TITLE,
            viewTypeGenerator,
            listManagerFactory.create(ChatChecks.isExperimentEnabled(experimentConfig), false),
            coroutineScopes,
            addMemberButtonBehaviour,
            typefaceProvider,
            participantsListDelegate,
            userListConfiguration,
            permissionManager,
            false,
            2048,
            null
        );
    }

    /**
     * Identity binding of the cache. bindCacheAlias does the same, so one ParticipantsCache
     * instance is returned through both methods.
     */
    public final ParticipantsCache bindCache(ParticipantsCache cache) {
        Intrinsics.checkNotNullParameter(cache, "cache");
        return cache;
    }

    public final ParticipantsCache bindCacheAlias(ParticipantsCache cache) {
        Intrinsics.checkNotNullParameter(cache, "cache");
        return cache;
    }

    /**
     * Members search list: uses the supplied search manager in place of a list manager and is
     * always titled MEMBERS_TITLE. Unlike provideMembersList it skips the restriction check, so
     * groups always get the empty action provider and other chats get the add-member button.
     */
    public final UserList provideMembersSearchList(ParticipantsArguments args,
                            MessageSender chatActions,
                            ChatId chatRequest,
                            ViewTypeGenerator viewTypeGenerator,
                            MessengerRouter router,
                            GetChatInfoUseCase getChatInfoUseCase,
                            CoroutineScopes coroutineScopes,
                            ChatParticipantsSearchManager searchManager,
                            AppTypefaces typefaceProvider,
                            UserListViewComponent.Builder userListViewComponentBuilder,
                            Dependencies permissionManager,
                            ParticipantsListDelegate participantsListDelegate) {
        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(chatActions, "chatActions");
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(viewTypeGenerator, "viewTypeGenerator");
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(getChatInfoUseCase, "getChatInfoUseCase");
        Intrinsics.checkNotNullParameter(coroutineScopes, "coroutineScopes");
        Intrinsics.checkNotNullParameter(searchManager, "searchManager");
        Intrinsics.checkNotNullParameter(typefaceProvider, "typefaceProvider");
        Intrinsics.checkNotNullParameter(userListViewComponentBuilder, "userListViewComponentBuilder");
        Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
        Intrinsics.checkNotNullParameter(participantsListDelegate, "participantsListDelegate");
        UserListConfiguration.ListMode mode = UserListConfiguration.ListMode.Menu;
        int viewType = viewTypeGenerator.getViewType();
        MessagePopupMenu createSubscriberUserMenu = MessagePopupMenuFactory.createSubscriberUserMenu(chatActions);
        UserListConfiguration userListConfiguration = new UserListConfiguration(mode, true, 0, createSubscriberUserMenu, MessagePopupMenuFactory.createGroupMenu(chatActions), viewType,
            false, 68, null);
        ActionProvider actionProvider = args.isGroup() ? ActionProvider.COMPANION.empty() : new AddMemberButtonBehaviour(router, chatRequest, getChatInfoUseCase);
        return new UserList(
            userListViewComponentBuilder,
            new ChatMemberRole[]{args.isGroup() ? ChatMemberRole.Subscriber : ChatMemberRole.Member},
            StringIds.MEMBERS_TITLE,
            viewTypeGenerator,
            searchManager,
            coroutineScopes,
            actionProvider,
            typefaceProvider,
            participantsListDelegate,
            userListConfiguration,
            permissionManager,
            false,
            2048,
            null
        );
    }

    /**
     * Admins search list: Admin role under ADMINS_TITLE, with the user menu and an empty group
     * menu, fed by the search manager.
     */
    public final UserList provideAdminsSearchList(ParticipantsArguments args,
                            MessageSender chatActions,
                            ChatId chatRequest,
                            ViewTypeGenerator viewTypeGenerator,
                            MessengerRouter router,
                            GetChatInfoUseCase getChatInfoUseCase,
                            CoroutineScopes coroutineScopes,
                            ChatParticipantsSearchManager searchManager,
                            AppTypefaces typefaceProvider,
                            UserListViewComponent.Builder userListViewComponentBuilder,
                            Dependencies permissionManager,
                            ParticipantsListDelegate participantsListDelegate) {
        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(chatActions, "chatActions");
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(viewTypeGenerator, "viewTypeGenerator");
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(getChatInfoUseCase, "getChatInfoUseCase");
        Intrinsics.checkNotNullParameter(coroutineScopes, "coroutineScopes");
        Intrinsics.checkNotNullParameter(searchManager, "searchManager");
        Intrinsics.checkNotNullParameter(typefaceProvider, "typefaceProvider");
        Intrinsics.checkNotNullParameter(userListViewComponentBuilder, "userListViewComponentBuilder");
        Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
        Intrinsics.checkNotNullParameter(participantsListDelegate, "participantsListDelegate");
        UserListConfiguration.ListMode mode = UserListConfiguration.ListMode.Menu;
        int viewType = viewTypeGenerator.getViewType();
        MessagePopupMenu createUserMenu = MessagePopupMenuFactory.createUserMenu(chatActions);
        UserListConfiguration userListConfiguration = new UserListConfiguration(mode, true, 0, createUserMenu, MessagePopupMenuFactory.createEmptyGroupMenu(), viewType,
            false, 68, null);
        // The reverse of the members search choice: groups get the OwnerActionProvider and other
        // chats get the empty provider.
        ActionProvider actionProvider = args.isGroup() ? new OwnerActionProvider(router, chatRequest, getChatInfoUseCase) : ActionProvider.COMPANION.empty();
        return new UserList(
            userListViewComponentBuilder,
            new ChatMemberRole[]{ChatMemberRole.Admin},
            StringIds.ADMINS_TITLE,
            viewTypeGenerator,
            searchManager,
            coroutineScopes,
            actionProvider,
            typefaceProvider,
            participantsListDelegate,
            userListConfiguration,
            permissionManager,
            false,
            2048,
            null
        );
    }

    /**
     * Converts the arguments' chat id with ChatIdsKt.toChatRequest.
     */
    public final ChatId provideChatId(ParticipantsArguments args) {
        Intrinsics.checkNotNullParameter(args, "args");
        return ChatIdsKt.toChatRequest(args.getChatId());
    }
}

package unnamed

/** The storage's change hub, under the name the use cases that listen to it give it. */
typealias CacheObserver = ChatEventHub

/** A row of the chat list, under the name the chat list's use case and rows give it. */
typealias ChatListEntry = ChatListData

/** The current organisation's id as it changes, under the name the chat and thread lists give it. */
typealias GetCurrentOrgIdUseCase = GetSdkPreferenceLongUseCase

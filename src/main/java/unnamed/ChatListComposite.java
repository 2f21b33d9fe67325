/*
 * Joins four adapters into one composite list and forwards each kind of incoming data to the
 * adapter that handles it. Banner state, chat count, organization id and profile all go to the
 * banner adapter, while chats, discovery chats and suggested users go to their own adapters.
 * setChatList is the only method that feeds two adapters.
 */
package unnamed;

import com.yandex.messaging.internal.entities.ChatData;
import com.yandex.messaging.internal.storage.ChatInfo;

import java.util.List;

public final class ChatListComposite extends CompositeAdapter {
    public final BannerAdapter bannerAdapter;
    public final ChatListAdapter chatListAdapter;
    public final DiscoveryAdapter discoveryAdapter;
    public final UsersSuggestionAdapter usersSuggestionAdapter;

    public ChatListComposite(BannerAdapter chatListBannerAdapter, UsersSuggestionAdapter usersSuggestionAdapter, DiscoveryAdapter discoveryAdapter, ChatListAdapter chatListAdapter) {
        super();
        // Every constructor argument is null-checked before any field is set or any adapter is
        // registered.
        Intrinsics.checkNotNullParameter(chatListBannerAdapter, "chatListBannerAdapter");
        Intrinsics.checkNotNullParameter(usersSuggestionAdapter, "usersSuggestionAdapter");
        Intrinsics.checkNotNullParameter(discoveryAdapter, "discoveryAdapter");
        Intrinsics.checkNotNullParameter(chatListAdapter, "chatListAdapter");
        this.bannerAdapter = chatListBannerAdapter;
        this.usersSuggestionAdapter = usersSuggestionAdapter;
        this.discoveryAdapter = discoveryAdapter;
        this.chatListAdapter = chatListAdapter;
        // The add order differs from the parameter order: the chat list adapter is added second,
        // before the suggestion and discovery adapters.
        addAdapter(chatListBannerAdapter);
        addAdapter(chatListAdapter);
        addAdapter(usersSuggestionAdapter);
        addAdapter(discoveryAdapter);
    }

    public final List<String> getBannerIds() {
        return bannerAdapter.getItemNames();
    }

    public final void clearBanners() {
        bannerAdapter.refreshItems();
    }

    public final void setChatList(List<ChatListData> chatList, Function0<Unit> commitCallback) {
        Intrinsics.checkNotNullParameter(chatList, "chatList");
        Intrinsics.checkNotNullParameter(commitCallback, "commitCallback");
        // The banner adapter receives the size of the new list, for example 0 for an empty list,
        // before the chat adapter receives the list and the commit callback.
        bannerAdapter.setContactCount(chatList.size());
        chatListAdapter.submitChatList(chatList, commitCallback);
    }

    public final void updateDiscovery(ChatData[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        discoveryAdapter.setChats(data);
    }

    public final void setBannerVisible(boolean z) {
        bannerAdapter.setColleagueVisible(z);
    }

    public final void setLastBannerShown(long orgId) {
        // The organization id passed to the banner adapter is the orgId argument as given; no
        // other banner state changes.
        bannerAdapter.setOrganizationId(orgId);
    }

    public final void setPersonalInfo(ChatInfo personalInfo) {
        Intrinsics.checkNotNullParameter(personalInfo, "personalInfo");
        bannerAdapter.setProfileStorage(personalInfo);
    }

    /**
     * Unlike the other setters, the suggestion array is passed on without a null check.
     */
    public final void setSuggestedUsers(String[] suggestion) {
        usersSuggestionAdapter.setUsers(suggestion);
    }
}

/*
 * Binds a user search row (avatar, name and a last-seen subtitle) and keeps its online status
 * current. onBind opens a subscription on chatRepository with this holder as the listener, and
 * onRecycle closes it. onStart opens an online-status subscription that calls updateAvatar, and
 * onStop closes it. onStart asserts that no status subscription is open, so onStart and onStop
 * must alternate.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.yandex.messaging.internal.avatar.AvatarImageView;
import com.yandex.messaging.internal.search.SearchItem;

public class UserSearchViewHolder extends BaseViewHolder<SearchItem.UserItem, Void>
    implements ItemComparator {

    public final AvatarImageView avatarView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageLoader chatRepository;
    public final GetUserOnlineStatusUseCase messageCache;
    public final TextFormatter textFormatter;
    /**
     * Open while bound: replaced on each onBind and closed in onRecycle.
     */
    public Subscription userSubscription;
    /**
     * Open between onStart and onStop, null otherwise.
     */
    public Subscription messageSubscription;

    public UserSearchViewHolder(View itemView, ImageLoader chatRepository, GetUserOnlineStatusUseCase messageCache, TextFormatter textFormatter, final ItemClickListener clickListener) {
        super(itemView);
        avatarView = (AvatarImageView) ViewUtils.findView(itemView, R.id.avatar);
        titleView = (TextView) ViewUtils.findView(itemView, R.id.title);
        subtitleView = (TextView) ViewUtils.findView(itemView, R.id.subtitle);
        // The subtitle is made visible once here, and this class never hides it.
        subtitleView.setVisibility(View.VISIBLE);
        this.chatRepository = chatRepository;
        this.messageCache = messageCache;
        this.textFormatter = textFormatter;
        // A click reports the item bound at click time, not the one bound at construction.
        itemView.setOnClickListener(v -> onItemClicked(clickListener, v));
    }

    private void onItemClicked(ItemClickListener clickListener, View v) {
        clickListener.onItemClick(getUserItem());
    }

    @Override
    public void bindAvatar(ProfileState data) {
        avatarView.setImageDrawable(data.getAvatar());
        titleView.setText(data.getName());
    }

    @Override
    public void onBind() {
        super.onBind();

        // The online indicator is reset on every bind until updateAvatar reports a status.
        avatarView.setOnline(false);
        // Keep the subtitle only while the holder stays bound to the same user.
        if (!getUserItem().getId().equals(subtitleView.getTag())) {
            subtitleView.setText(null);
        }
        // The tag records which user the subtitle text belongs to, so rebinding to the same id
        // keeps the last-seen text instead of blanking it.
        subtitleView.setTag(getUserItem().getId());
        ViewTag.attach(itemView, new ViewTag("user", getUserItem().getId()));

        // Closing the previous subscription first keeps at most one user subscription per holder
        // when onBind runs again without a recycle.
        if (userSubscription != null) {
            userSubscription.close();
            userSubscription = null;
        }
        userSubscription = chatRepository.subscribe(
            getUserItem().getId(),
            ChatSubscriptionMode.DEFAULT,
            this
        );
    }

    @Override
    public void onRecycle() {
        super.onRecycle();

        if (userSubscription != null) {
            userSubscription.close();
            userSubscription = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (messageSubscription != null) {
            messageSubscription.close();
            messageSubscription = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fails if onStart runs twice without an onStop in between.
        Assertions.assertNull(messageSubscription);
        messageSubscription = messageCache.subscribe(
            getUserItem().getId(),
            this::updateAvatar
        );
    }

    @Override
    public boolean areItemsTheSame(SearchItem.UserItem oldItem, SearchItem.UserItem newItem) {
        return oldItem.getId().equals(newItem.getId());
    }

    public final void updateAvatar(OnlineStatus status) {
        avatarView.setOnline(status.isOnline());
        // The formatted last-seen text overwrites any earlier subtitle, including text kept across
        // a rebind.
        subtitleView.setText(textFormatter.formatLastSeen(itemView.getContext(), status.getLastSeen()));
    }
}

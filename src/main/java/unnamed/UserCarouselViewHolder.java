/*
 * Binds one BusinessItem to a carousel cell. The constructor inflates the layout and applies the
 * configuration: action button visibility, name line count and text colour. onBind starts
 * collecting name and avatar data in the brick scope, and for user items it also reports the cell.
 * onShown starts collecting the user's online status and keeps that Job so a later onShown or
 * onUnbind can cancel it. Click handlers pass the currently bound item to the delegates.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yandex.messaging.internal.avatar.AvatarImageView;
import com.yandex.messaging.internal.entities.BusinessItem;

public final class UserCarouselViewHolder extends BaseViewHolder<UserCarouselViewHolder.UserCarouselViewHolderData, Unit> {

    public final AvatarImageView avatarView;

    public final GetCarouselItemDisplayDataUseCase displayDataUseCase;

    public final GetUserOnlineStatusUseCase onlineStatusUseCase;

    public final TextView nameView;

    public final View actionView;

    public final UserCarouselDelegate delegate;

    public final UserCarouselHost host;

    public final UserCarouselReporter reporter;

    public final UserCarouselViewHolderDelegate viewHolderDelegate;

    /**
     * Only the online-status collection is tracked here. It is null before the first onShown and
     * after onUnbind.
     */
    public Job onlineStatusJob;

    /**
     * Equality and hash depend on the item alone, so two data objects for equal items are
     * interchangeable.
     */
    public static final class UserCarouselViewHolderData {

        public final BusinessItem item;

        public UserCarouselViewHolderData(BusinessItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.item = item;
        }

        public final BusinessItem getItem() {
            return this.item;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UserCarouselViewHolderData)) {
                return false;
            }
            UserCarouselViewHolderData that = (UserCarouselViewHolderData) other;
            if (!Intrinsics.areEqual(this.item, that.item)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return this.item.hashCode();
        }

        @Override
        public String toString() {
            return "UserCarouselViewHolderData(item=" + this.item + ')';
        }
    }

    public UserCarouselViewHolder(GetCarouselItemDisplayDataUseCase getCarouselItemDisplayDataUseCase, GetUserOnlineStatusUseCase getUserOnlineStatusUseCase, UserCarouselReporter userCarouselReporter, UserCarouselHost host, UserCarouselDelegate userCarouselDelegate, UserCarouselViewHolderDelegate userCarouselViewHolderDelegate, UserCarouselConfiguration configuration, ViewGroup container) {
        // Inflates with attachToRoot false, leaving the parent list to add the view itself.
        super(LayoutInflater.from(container.getContext()).inflate(LayoutRes.user_carousel_item, container, false));
        Intrinsics.checkNotNullParameter(getCarouselItemDisplayDataUseCase, "getCarouselItemDisplayDataUseCase");
        Intrinsics.checkNotNullParameter(getUserOnlineStatusUseCase, "getUserOnlineStatusUseCase");
        Intrinsics.checkNotNullParameter(userCarouselReporter, "userCarouselReporter");
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(userCarouselDelegate, "userCarouselDelegate");
        Intrinsics.checkNotNullParameter(userCarouselViewHolderDelegate, "userCarouselViewHolderDelegate");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(container, "container");
        this.displayDataUseCase = getCarouselItemDisplayDataUseCase;
        this.onlineStatusUseCase = getUserOnlineStatusUseCase;
        this.reporter = userCarouselReporter;
        this.host = host;
        this.delegate = userCarouselDelegate;
        this.viewHolderDelegate = userCarouselViewHolderDelegate;
        this.avatarView = (AvatarImageView) this.itemView.findViewById(ViewIds.avatar);
        this.nameView = (TextView) this.itemView.findViewById(ViewIds.name);
        this.actionView = this.itemView.findViewById(ViewIds.action);
        // The listener reads getBusinessItem when clicked, so it always reports the item bound at
        // that moment, even after the holder is recycled.
        this.itemView.setOnClickListener(view -> onItemClick(this, view));
        if (configuration.hasAction()) {
            // 0 is View.VISIBLE and 8 is View.GONE. GONE hides the action without reserving layout
            // space for it.
            this.actionView.setVisibility(0);
            this.actionView.setOnClickListener(view -> onActionClick(this, view));
        } else {
            this.actionView.setVisibility(8);
        }
        this.nameView.setLines(configuration.getLines());
        TextView textView = this.nameView;
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        textView.setTextColor(ColorResolver.getColor(context, configuration.getTextColorRes()));
    }

    public static final void onItemClick(UserCarouselViewHolder userCarouselViewHolder, View view) {
        Intrinsics.checkNotNullParameter(userCarouselViewHolder, "this$0");
        userCarouselViewHolder.delegate.onItemClick(userCarouselViewHolder.getBusinessItem());
    }

    public static final void onActionClick(UserCarouselViewHolder userCarouselViewHolder, View view) {
        Intrinsics.checkNotNullParameter(userCarouselViewHolder, "this$0");
        // The view-holder delegate is notified before the outer delegate, and both receive the
        // same item.
        userCarouselViewHolder.viewHolderDelegate.onActionClick(userCarouselViewHolder.getBusinessItem());
        userCarouselViewHolder.delegate.onActionClick(userCarouselViewHolder.getBusinessItem());
    }

    public final BusinessItem getBusinessItem() {
        return getData().getItem();
    }

    @Override
    public boolean isSameKey(UserCarouselViewHolderData prevKey, UserCarouselViewHolderData newKey) {
        Intrinsics.checkNotNullParameter(prevKey, "prevKey");
        Intrinsics.checkNotNullParameter(newKey, "newKey");
        // Two bindings share a key whenever their items are equal.
        return Intrinsics.areEqual(prevKey.getItem(), newKey.getItem());
    }

    public final void onUserDataAvailable(DisplayUserData displayUserData) {
        this.nameView.setText(displayUserData.getDisplayName());
        this.avatarView.setImageDrawable(displayUserData.getAvatar());
    }

    public final void onOnlineStatusChanged(OnlineStatus onlineStatus) {
        this.avatarView.setOnlineIndicator(onlineStatus.isOnline());
    }

    /**
     * Called by OnUserDataAvailableRef. The work is done synchronously and Unit is returned, so
     * the collector never suspends here.
     */
    public static final Object dispatchUserData(UserCarouselViewHolder userCarouselViewHolder, DisplayUserData displayUserData, Continuation $completion) {
        return handleUserData(userCarouselViewHolder, displayUserData, $completion);
    }

    /**
     * Called by OnOnlineStatusChangedRef. Like dispatchUserData, it finishes at once and returns
     * Unit.
     */
    public static final Object dispatchOnlineStatus(UserCarouselViewHolder userCarouselViewHolder, OnlineStatus onlineStatus, Continuation $completion) {
        return applyOnlineStatus(userCarouselViewHolder, onlineStatus, $completion);
    }

    public static final Object applyOnlineStatus(UserCarouselViewHolder userCarouselViewHolder, OnlineStatus onlineStatus, Continuation $completion) {
        userCarouselViewHolder.onOnlineStatusChanged(onlineStatus);
        return Unit.INSTANCE;
    }

    public static final Object handleUserData(UserCarouselViewHolder userCarouselViewHolder, DisplayUserData displayUserData, Continuation $completion) {
        userCarouselViewHolder.onUserDataAvailable(displayUserData);
        return Unit.INSTANCE;
    }

    @Override
    public void onBind() {
        super.onBind();
        // Clears the indicator so a recycled cell does not show the previous user's status before
        // new status arrives; non-user items keep it off.
        this.avatarView.setOnlineIndicator(false);
        // Each emission of display data passes through OnUserDataAvailableRef to
        // onUserDataAvailable.
        Flow flow = FlowBuilders.onEach(this.displayDataUseCase.execute(new GetCarouselItemDisplayDataUseCase.Params(getBusinessItem(), ChatSubscriptionMode.DEFAULT)), new OnUserDataAvailableRef(this));
        CoroutineScope brickScope = getBrickScope();
        Intrinsics.checkNotNullExpressionValue(brickScope, "brickScope");
        // This job is not stored, so onUnbind does not cancel it; it lives as long as the brick
        // scope.
        FlowBuilders.launchIn(flow, brickScope);
        BusinessItem businessItem = getBusinessItem();
        if (businessItem instanceof BusinessItem.User) {
            UserCarouselReporter userCarouselReporter = this.reporter;
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            // Only user items are reported; the call receives the item view, L(), the user id and
            // the host.
            UserCarouselReporter.Result result = userCarouselReporter.reportUser(itemView, L(), ((BusinessItem.User) businessItem).getUserId(), this.host);
            CoroutineScope brickScope2 = getBrickScope();
            Intrinsics.checkNotNullExpressionValue(brickScope2, "brickScope");
            // Ties the report result to the brick scope so its lifetime follows that scope.
            ScopeExtensions.bindToScope$default(result, brickScope2, null, 2, null);
        }
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        Job job = this.onlineStatusJob;
        if (job != null) {
            Job.DefaultImpls.cancel$default(job, null, 1, null);
        }
        // Cleared so the holder no longer refers to the cancelled job.
        this.onlineStatusJob = null;
    }

    @Override
    public void onShown() {
        super.onShown();
        BusinessItem businessItem = getBusinessItem();
        Job job = this.onlineStatusJob;
        // Cancels any earlier collector first, so repeated onShown calls never leave two flows
        // updating the same avatar.
        if (job != null) {
            Job.DefaultImpls.cancel$default(job, null, 1, null);
        }
        // Non-user items start no collection; the indicator keeps the false value set in onBind.
        if (businessItem instanceof BusinessItem.User) {
            Flow flow = FlowBuilders.onEach(this.onlineStatusUseCase.execute(((BusinessItem.User) businessItem).getUserId()), new OnOnlineStatusChangedRef(this));
            CoroutineScope brickScope = getBrickScope();
            Intrinsics.checkNotNullExpressionValue(brickScope, "brickScope");
            this.onlineStatusJob = FlowBuilders.launchIn(flow, brickScope);
        }
    }
}

/*
 * RecyclerView adapter that shows up to three stacked banners and recomputes which ones appear
 * whenever the contact count, organization, profile info or colleague visibility changes. Each
 * setter stores its value and calls refreshItems, which rebuilds the items list in a fixed order
 * and notifies the view only when the set of banners differs. getItemViewType turns each banner
 * into its layout id, and onCreateViewHolder uses that id to inflate a view and pick a holder.
 * Clicks go through the two listener fields to the router, and dismissing the name-approving
 * banner marks it in the tracker and refreshes.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.messaging.internal.entities.PersonalUserData;
import com.yandex.messaging.internal.storage.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public final class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final BannerSeenTracker nameApprovingConditions;
    public final ChatStorage experimentConfig;
    public final ImageLoader displayUserObservable;
    public final ChatActionDispatcher actions;
    public final EmailApiWithRestrictedAccess router;
    public final zn8 notificationManager;
    /**
     * Banners currently shown, in display order; refreshItems rebuilds it in place, and
     * getItemCount, getItemViewType and getItemNames read it.
     */
    public final ArrayList<BannerType> items;

    /**
     * Starts as the default organization, which keeps the write-to-colleague banner hidden until a
     * real id is set.
     */
    public long organizationId = PersonalUserData.Organization.DEFAULT_ORGANIZATION_ID;
    /**
     * Must be zero for the write-to-colleague banner to appear; any other count hides it.
     */
    public int contactCount;
    public boolean colleagueVisible;
    /**
     * Replaceable handler for the name-approving banner's primary click; it wraps the intention in
     * a PreferenceReader and passes it to the router's navigate call. The click site checks for
     * null, so setting this to null silences the click.
     */
    public u55<? super Intention, qed> nameApprovingListener = new u55<Intention, qed>() {
        @Override
        public qed invoke(Intention addMails) {
            ei6.f(addMails, "");
            BannerAdapter.getRouter(BannerAdapter.this).navigate(new PreferenceReader(addMails, false, 2, null));
            return qed.a;
        }
    };
    
    /**
     * Handler given to each write-to-colleague holder when it is created; it shows the intention
     * through the router wrapped in an IntentionWrapper. Its value is read at holder creation, so
     * reassigning it affects only holders created afterwards.
     */
    public u55<? super Intention, qed> writeClickListener = new u55<Intention, qed>() {
        @Override
        public qed invoke(Intention addMails) {
            ei6.f(addMails, "");
            BannerAdapter.getRouter(BannerAdapter.this).show(new IntentionWrapper(addMails));
            return qed.a;
        }
    };
    /**
     * May stay null; it is handed as is to the tracker's canShowBanner check.
     */
    public ChatInfo profileStorage;

    public BannerAdapter(Activity activity, ChatActionDispatcher chatActionDispatcher, EmailApiWithRestrictedAccess emailApiWithRestrictedAccess, ImageLoader imageLoader, BannerSeenTracker bannerSeenTracker, ChatStorage chatStorage) {
        super();
        ei6.f(activity, "activity");
        ei6.f(chatActionDispatcher, "actions");
        ei6.f(emailApiWithRestrictedAccess, "router");
        ei6.f(imageLoader, "displayUserObservable");
        ei6.f(bannerSeenTracker, "nameApprovingBannerConditions");
        ei6.f(chatStorage, "experimentConfig");
        this.actions = chatActionDispatcher;
        this.router = emailApiWithRestrictedAccess;
        this.displayUserObservable = imageLoader;
        this.nameApprovingConditions = bannerSeenTracker;
        this.experimentConfig = chatStorage;
        organizationId = PersonalUserData.Organization.DEFAULT_ORGANIZATION_ID;
        
        items = new ArrayList<>();
        zn8 notifications = zn8.g(activity);
        ei6.e(notifications, "from(activity)");
        notificationManager = notifications;
        // items and notificationManager must be assigned before this call because refreshItems
        // reads both; it fills the list for the starting state of count zero, colleague hidden and
        // default organization.
        this.refreshItems();
    }

    public final void setContactCount(int contactCount) {
        this.contactCount = contactCount;
        this.refreshItems();
    }

    public final void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
        this.refreshItems();
    }

    public final void setProfileStorage(ChatInfo profileStorage) {
        this.profileStorage = profileStorage;
        this.refreshItems();
    }

    public final void setColleagueVisible(boolean visible) {
        this.colleagueVisible = visible;
        this.refreshItems();
    }

    public final void refreshItems() {
        // Copy taken before clearing so the old banner set can be compared with the new one.
        List<BannerType> originalItems = new ArrayList<>(this.items);
        this.items.clear();
        if (this.areNotificationsDisabled()) {
            this.items.add(BannerType.EnableNotifications);
        }
        if (this.isNameApprovingVisible()) {
            this.items.add(BannerType.NameApproving);
        }
        // Example: contactCount 0, colleagueVisible true, a non-default organizationId and a
        // passing experiment check add WriteToColleague; if any one of them fails, the banner is
        // left out.
        if (this.contactCount == 0 && this.colleagueVisible && this.organizationId != PersonalUserData.Organization.DEFAULT_ORGANIZATION_ID && ChatChecks.isWriteToColleagueEnabled(this.experimentConfig)) {
            this.items.add(BannerType.WriteToColleague);
        }

        // Skip the refresh when the same banners are shown as before.
        if (this.items.size() == originalItems.size()) {
            boolean changed = false;
            // The list is built in a fixed order with no duplicates, so equal size plus
            // containment means the lists are identical. Example: old [EnableNotifications,
            // NameApproving] and new [EnableNotifications, WriteToColleague] have the same size,
            // but WriteToColleague is missing from the old copy, so the view is notified.
            for (BannerType item : this.items) {
                if (!originalItems.contains(item)) {
                    changed = true;
                    break;
                }
            }
            if (!changed) {
                return;
            }
        }
        // Reached when the sizes differ or a banner is new; the whole list is redrawn rather than
        // individual positions.
        this.notifyDataSetChanged();
    }

    /**
     * Returns enum constant names in display order, for example ["EnableNotifications",
     * "WriteToColleague"].
     */
    public final List<String> getItemNames() {
        ArrayList<String> names = new ArrayList<>(n52.w(this.items, 10));
        for (BannerType type : this.items) {
            names.add(type.name());
        }
        return names;
    }

    public final boolean areNotificationsDisabled() {
        // True when the notification manager's a() check returns false.
        return !this.notificationManager.a();
    }

    public final boolean isNameApprovingVisible() {
        // Rechecked on every refresh with the current organization id and profile info, so
        // changing either can add or drop the banner.
        return this.nameApprovingConditions.canShowBanner(this.organizationId, this.profileStorage);
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public int getItemViewType(final int n) {
        // The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
        // directly.
        BannerType type = this.items.get(n);
        switch (type) {
            case EnableNotifications:
                return LayoutIds.LAYOUT_ENABLE_NOTIFICATIONS;
            case NameApproving:
                return LayoutIds.LAYOUT_NAME_APPROVING;
            case WriteToColleague:
                return LayoutIds.LAYOUT_WRITE_TO_COLLEAGUE;
            default:
                // Thrown only for a constant outside the three handled ones.
                throw new zl8();
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int n) {
        ei6.f(parent, "parent");
        final int layout_ENABLE_NOTIFICATIONS = LayoutIds.LAYOUT_ENABLE_NOTIFICATIONS;
        if (n == layout_ENABLE_NOTIFICATIONS) {
            // Inflated with attachToRoot false because RecyclerView attaches holder views itself.
            final View inflate = LayoutInflater.from(parent.getContext()).inflate(layout_ENABLE_NOTIFICATIONS, parent, false);
            ei6.e(inflate, "view");
            return new NotificationBannerHolder(inflate);
        }
        final int layout_NAME_APPROVING = LayoutIds.LAYOUT_NAME_APPROVING;
        if (n == layout_NAME_APPROVING) {
            final View inflate2 = LayoutInflater.from(parent.getContext()).inflate(layout_NAME_APPROVING, parent, false);
            ei6.e(inflate2, "view");
            return new BannerViewHolder(inflate2, new BannerListener() {
                @Override
                public void onPrimaryClick() {
                    final u55<? super Intention, qed> listener = BannerAdapter.getNameApprovingListener(BannerAdapter.this);
                    if (listener != null) {
                        listener.invoke(Intention.Chatlist.INSTANCE);
                    }
                }
                
                @Override
                public void onDismiss() {
                    // Dismissal is recorded before the refresh so that the recomputed
                    // canShowBanner check sees it.
                    BannerAdapter.getNameApprovingConditions(BannerAdapter.this).markDismissed();
                    BannerAdapter.this.refreshItems();
                }
            }, this.actions, this.displayUserObservable);
        }
        final int layout_WRITE_TO_COLLEAGUE = LayoutIds.LAYOUT_WRITE_TO_COLLEAGUE;
        if (n == layout_WRITE_TO_COLLEAGUE) {
            final View inflate3 = LayoutInflater.from(parent.getContext()).inflate(layout_WRITE_TO_COLLEAGUE, parent, false);
            ei6.e(inflate3, "view");
            final u55<? super Intention, qed> writeClickListener = this.writeClickListener;
            return new WriteToColleaguesBannerHolder(inflate3, writeClickListener);
        }
        // Reached for any view type that is not one of the three layout ids.
        throw new IllegalArgumentException("incorrect viewType");
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder e0, final int n) {
        ei6.f(e0, "holder");
        // Only name-approving holders get a bind call; the other holders receive no per-position
        // data.
        if (e0 instanceof BannerViewHolder) {
            ((BannerViewHolder) e0).bind(new Object());
        }
    }
    
    /**
     * Display order comes from refreshItems, not from the order of these constants.
     */
    public enum BannerType
    {
        EnableNotifications, 
        NameApproving, 
        WriteToColleague;
    }

    /**
     * Static accessors that let the anonymous listener classes read adapter fields.
     */
    public static final u55<? super Intention, qed> getNameApprovingListener(BannerAdapter bannerAdapter) {
        return bannerAdapter.nameApprovingListener;
    }

    public static final BannerSeenTracker getNameApprovingConditions(BannerAdapter bannerAdapter) {
        return bannerAdapter.nameApprovingConditions;
    }

    public static final EmailApiWithRestrictedAccess getRouter(BannerAdapter bannerAdapter) {
        return bannerAdapter.router;
    }
}

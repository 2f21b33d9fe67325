/*
 * Lets the user pick a chat member to promote to admin while keeping a live set of the current
 * admin ids. onCreate subscribes to the admin set for the chat, and each update replaces
 * adminGuids and asks the lazily obtained view to redraw. Selecting an id that is not yet an admin
 * sends a promote action and navigates back; otherwise the view shows an already-admin notice.
 * onDestroy closes the subscription, so onCreate must run first for any updates to arrive.
 */
package unnamed;

import java.util.Set;

import dagger.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatAdminsPresenter implements Presenter {
    public final ChatAdminsObservable chatAdminsObservable;
    public final Lazy<RequestUserForActionViewController> view;
    public Subscription subscription;
    public Set<String> adminGuids;
    public final Router router;
    public final MessageSender2 chatActions;
    public final ChatRequest chatRequest;

    public ChatAdminsPresenter(Router router, MessageSender2 chatActions, ChatRequest chatRequest, ChatAdminsObservable chatAdminsObservable, Lazy<RequestUserForActionViewController> view) {
        Intrinsics.checkNotNullParameter(router, "router");
        Intrinsics.checkNotNullParameter(chatActions, "chatActions");
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(chatAdminsObservable, "chatAdminsObservable");
        Intrinsics.checkNotNullParameter(view, "view");
        this.router = router;
        this.chatActions = chatActions;
        this.chatRequest = chatRequest;
        this.chatAdminsObservable = chatAdminsObservable;
        this.view = view;
        // Starts empty, so until the first update arrives every selected id is treated as not an
        // admin and gets promoted.
        this.adminGuids = EmptySetsKt.emptySet();
    }

    @Override
    public void onItemSelected(String promotedGuid) {
        Intrinsics.checkNotNullParameter(promotedGuid, "itemGuid");
        if (!this.adminGuids.contains(promotedGuid)) {
            this.chatActions.promote(promotedGuid);
            this.router.goBack();
            return;
        }
        ((RequestUserForActionViewController) this.view.get()).showAlreadyAdmin();
    }

    @Override
    public Set<String> getAdminGuids() {
        return this.adminGuids;
    }

    @Override
    public void onCreate() {
        this.subscription = this.chatAdminsObservable.subscribe(this.chatRequest, new AdminsCallback());
    }

    class AdminsCallback extends Lambda implements Function1<Set<String>, Unit> {
        AdminsCallback() {
            super(1);
        }

        @Override
        public Unit invoke(Set<String> objs) {
            onAdminsUpdated(objs);
            return Unit.INSTANCE;
        }

        void onAdminsUpdated(Set<String> adminGuids) {
            Intrinsics.checkNotNullParameter(adminGuids, "updatedAdminGuids");
            // Replaces the whole set rather than merging, so getAdminGuids returns exactly the
            // most recently delivered set.
            ChatAdminsPresenter.this.adminGuids = adminGuids;
            ((RequestUserForActionViewController) ChatAdminsPresenter.this.view.get()).refreshAdmins();
        }
    }

    @Override
    public void onDestroy() {
        // Copied to a local so the null check and close act on the same reference; clearing the
        // field afterwards makes a second onDestroy do nothing.
        Subscription subscription = this.subscription;
        if (subscription != null) {
            subscription.close();
        }
        this.subscription = null;
    }
}

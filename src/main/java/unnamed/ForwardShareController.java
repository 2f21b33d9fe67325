/*
 * Controls the header of a forward or share screen: the constructor checks its arguments, sets up
 * a lazily created spinner, styles the loading view and builds the title text from the request.
 * subscribeToSync listens for contact sync state and swaps the subtitle between a sync-in-progress
 * message with a running spinner and the plain title; unsubscribe closes that listener. setLoading
 * switches between the loading view and the subtitle plus action views. The static helpers give
 * the listener and the lazy initializer access to the controller's state.
 */
package unnamed;

import android.app.Activity;

public final class ForwardShareController {
    public final Activity activity;
    public boolean loading;
    public final LazyImageManager spinner$delegate;
    /**
     * Set by subscribeToSync and cleared by unsubscribe; null while not listening.
     */
    public Subscription subscription;
    public final StateObserver syncContactStateObservable;
    public final String title;
    public final ForwardShareUi ui;

    public ForwardShareController(ForwardShareUi ui, ForwardShareArguments arguments, Activity activity, StateObserver syncContactStateObservable) {
        NullChecks.checkNotNullParameter(ui, "");
        NullChecks.checkNotNullParameter(arguments, "arguments");
        NullChecks.checkNotNullParameter(activity, "activity");
        NullChecks.checkNotNullParameter(syncContactStateObservable, "syncContactStateObservable");
        this.ui = ui;
        this.activity = activity;
        this.syncContactStateObservable = syncContactStateObservable;
        // Creates the spinner drawable on first use
        final class SpinnerInitializer extends AbstractLambda<AnimatedDrawable> implements NoArgFunction<AnimatedDrawable> {
            @Override
            public final AnimatedDrawable invoke() {
                return AnimatedDrawable.create(ForwardShareController.activityOf(ForwardShareController.this), Flags.spinnerStyle);
            }

            public SpinnerInitializer() {
                super(0);
            }
        }
        this.spinner$delegate = LazyFactory.lazy(new SpinnerInitializer());
        // initViews runs before title is assigned, so it must not read title.
        initViews();
        this.title = buildShareText(arguments.getRequest());
    }

    public static final Activity activityOf(ForwardShareController controller) {
        return controller.activity;
    }

    public static final String titleOf(ForwardShareController controller) {
        return controller.title;
    }

    public static final void applySubtitleTo(ForwardShareController controller, String str, boolean z) {
        controller.applySubtitle(str, z);
    }

    public final void setLoading(boolean z) {
        this.loading = z;
        if (z) {
            // 0 and 8 are View.VISIBLE and View.GONE: loading hides the subtitle and action views,
            // and clearing the flag shows them again.
            this.ui.getLoadingView().setVisibility(0);
            this.ui.getSubtitleView().setVisibility(8);
            this.ui.getActionView().setVisibility(8);
            return;
        }
        this.ui.getLoadingView().setVisibility(8);
        this.ui.getSubtitleView().setVisibility(0);
        this.ui.getActionView().setVisibility(0);
    }

    public final void initViews() {
        ViewStyler.apply(this.ui.getLoadingView(), Flags.loadingStyle);
    }

    public final void subscribeToSync() {
        // Only UPLOADING shows the sync message with a spinner; every other state restores the
        // title and stops the spinner.
        this.subscription = this.syncContactStateObservable.subscribe(new StateObserver.StateListener() {
            @Override
            public void onStateChanged(ContactsSyncManager.SyncState syncState) {
                NullChecks.checkNotNullParameter(syncState, "state");
                if (syncState == ContactsSyncManager.SyncState.UPLOADING) {
                    ForwardShareController forwardShareController = ForwardShareController.this;
                    ForwardShareController.applySubtitleTo(forwardShareController, ForwardShareController.activityOf(forwardShareController).getString(StringIds.contactSyncInProgress), true);
                    return;
                }
                ForwardShareController.applySubtitleTo(ForwardShareController.this, ForwardShareController.titleOf(ForwardShareController.this), false);
            }
        });
    }

    public final void unsubscribe() {
        // A null subscription is skipped, so calling this before subscribing, or a second time,
        // only clears the field.
        Subscription subscription2 = this.subscription;
        if (subscription2 != null) {
            subscription2.close();
        }
        this.subscription = null;
    }

    public final AnimatedDrawable getSpinner() {
        return (AnimatedDrawable) this.spinner$delegate.getValue();
    }

    public final void applySubtitle(String str, boolean z) {
        AnimatedDrawable drawable;
        // The spinner is started or stopped before the text changes and is attached as the left
        // drawable only while in progress; a null spinner leaves the subtitle without an icon.
        AnimatedDrawable spinner = getSpinner();
        if (z) {
            if (spinner != null) {
                spinner.start();
            }
        } else if (spinner != null) {
            spinner.stop();
        }
        if (z) {
            drawable = getSpinner();
        } else {
            drawable = null;
        }
        this.ui.getSubtitleView().setText(str);
        this.ui.getSubtitleView().setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public final String buildShareText(ForwardShareRequest request) {
        String str;
        // FORWARD picks a plural string by message count, so 3 messages selects the quantity for 3
        // and formats 3 into it; SHARE and NO_ACTION share one fixed string, and any other action
        // throws.
        switch (request.getAction()) {
            case FORWARD:
                str = this.activity.getResources().getQuantityString(PluralIds.forwardedMessages, Counts.quantityOf(request.getMessages().size()), Counts.formatCount(request.getMessages().size()));
                NullChecks.checkNotNullExpressionValue(str, "activity.resources.getQu\u2026sages.size)\n            )");
                break;
            case SHARE:
            case NO_ACTION:
                str = this.activity.getString(StringIds.shareMessage);
                NullChecks.checkNotNullExpressionValue(str, "activity.getString(R.string.share_message)");
                break;
            default:
                throw new NoWhenBranchException();
        }
        return str;
    }
}

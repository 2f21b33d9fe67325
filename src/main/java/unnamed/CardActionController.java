/*
 * Shows a card with an image, a caption and open, close and retry buttons, switching among text,
 * progress and retry layouts as authorization state events arrive. The constructor inflates the
 * view and routes each button to the listener. onStart subscribes to the state source and the card
 * loader only when the feature gate is enabled, and onStop closes both. An invalidateUser flag is
 * raised when a URL is opened, survives saved state and triggers one pendingActionStore
 * invalidation on the next resume.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

public class CardActionController extends BaseBrick implements ItemComparator {
    public final FeatureGate featureGate;
    public final MessagingEnvironment urlProvider;
    public final AuthorizeObservable subscriptionSource;
    public final PersonalCardLoader imageRequester;
    public final ChatActionDispatcher pendingActionStore;
    public final View rootView;
    public final ImageView imageView;
    public final TextView textView;
    public final ProgressBar progressBar;
    public final Group group;
    public final View retryButton;
    public final EmojiRainPromo imageAttacher;
    /**
     * Null until setListener is called; retry, close and open clicks do nothing while it is null.
     */
    public Callback listener;
    public String caption;
    // Set while the retry button is shown; the caption is then not updated.
    public boolean retryShown;
    /**
     * Raised by openUrl and restored from preferences or saved state; cleared on resume after
     * invalidating, or by loading, retrying and error events.
     */
    public boolean invalidateUser;
    /**
     * Both subscriptions are non-null only from an onStart with the gate enabled until the
     * following onStop.
     */
    public Subscription loadSubscription;
    public Subscription stateSubscription;

    public interface Callback {
        void onRetry();

        void onClose();

        void openUrl(final Uri url);
    }

    public CardActionController(final Activity activity, final FeatureGate featureGate, final MessagingEnvironment urlProvider,
                                final AuthorizeObservable subscriptionSource, final PersonalCardLoader imageRequester,
                                final ChatActionDispatcher pendingActionStore, final EmojiRainPromo imageAttacher,
                                final PreferenceReader preferenceReader) {
        this.featureGate = featureGate;
        this.urlProvider = urlProvider;
        this.subscriptionSource = subscriptionSource;
        this.imageRequester = imageRequester;
        this.pendingActionStore = pendingActionStore;
        this.imageAttacher = imageAttacher;
        this.invalidateUser = preferenceReader.readFlag();
        this.rootView = inflate(activity, ResourceIds2.card_action);
        this.imageView = (ImageView) this.rootView.findViewById(ViewIds.card_image);
        this.textView = (TextView) this.rootView.findViewById(ViewIds.card_text);
        this.progressBar = (ProgressBar) this.rootView.findViewById(ViewIds.card_progress);
        this.group = (Group) this.rootView.findViewById(ViewIds.card_content);
        this.retryButton = this.rootView.findViewById(ViewIds.card_retry);
        this.retryButton.setOnClickListener(v -> onRetry());
        TextView titleView = (TextView) this.rootView.findViewById(ViewIds.title);
        TextView contentView = (TextView) this.rootView.findViewById(ViewIds.content);
        titleView.setText(StringIds.card_title);
        contentView.setText(StringIds.card_content);
        this.rootView.findViewById(ViewIds.card_close).setOnClickListener(v -> {
            onClose();
        });
        this.rootView.findViewById(ViewIds.card_open).setOnClickListener(v -> {
            openUrl();
        });
        imageAttacher.initTeamProfile(this.imageView);
    }

    /**
     * Clearing retryShown lets later bind calls update the text again, and reapplying caption
     * shows any value bound while the retry layout hid it.
     */
    public final void showTextState() {
        this.retryShown = false;
        this.retryButton.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.group.setVisibility(View.VISIBLE);
        this.textView.setText(this.caption);
    }

    public final void showProgressState() {
        this.retryShown = false;
        // INVISIBLE keeps the retry button's layout space during progress, unlike the GONE used in
        // the text layout.
        this.retryButton.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.group.setVisibility(View.GONE);
    }

    public final void showRetryState() {
        this.retryShown = true;
        this.progressBar.setVisibility(View.GONE);
        this.retryButton.setVisibility(View.VISIBLE);
        this.group.setVisibility(View.GONE);
    }

    @Override
    public void bind(final CardState item) {
        this.imageView.setImageDrawable(item.getDrawable());
        this.caption = item.getCaption();
        if (!this.retryShown) {
            this.textView.setText(this.caption);
        }
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void onStart(Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        // The OR keeps a flag already raised; a missing bundle or key counts as false.
        this.invalidateUser = (this.invalidateUser || (savedInstanceState != null && savedInstanceState.getBoolean("invalidate_user", false)));
        // Returning early leaves both subscriptions null, so onStop has nothing to close.
        if (!this.featureGate.isEnabled()) {
            this.rootView.setVisibility(View.GONE);
            return;
        }
        this.rootView.setVisibility(View.VISIBLE);

        // Loading, retrying and error events clear the flag so a later resume skips invalidation;
        // success and cancel leave it as is.
        this.stateSubscription = this.subscriptionSource.addListener(new AuthorizeObservable.StateListener() {
            @Override
            public void onLoading() {
                showProgressState();
                invalidateUser = false;
            }

            @Override
            public void onSuccess() {
                showTextState();
            }

            @Override
            public void onRetrying() {
                showProgressState();
                invalidateUser = false;
            }

            @Override
            public void onError() {
                showRetryState();
                invalidateUser = false;
            }

            @Override
            public void onCancelled() {
                showTextState();
            }
        });
        this.loadSubscription = imageRequester.subscribe(ChatSubscriptionMode.CARD, this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only a true value is written; restore reads the absent key as false.
        if (this.invalidateUser) {
            bundle.putBoolean("invalidate_user", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null checks cover an onStart that returned early at the gate; nulling afterwards
        // makes a second onStop do nothing.
        if (this.loadSubscription != null) {
            this.loadSubscription.close();
            this.loadSubscription = null;
        }
        if (this.stateSubscription != null) {
            this.stateSubscription.close();
            this.stateSubscription = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.invalidateUser) {
            // Clearing before invalidate means each raise of the flag causes one invalidation:
            // open link, then resume, and invalidate runs once while the next resume skips it.
            this.invalidateUser = false;
            this.pendingActionStore.invalidate();
        }
    }

    public final void onRetry() {
        if (this.listener != null) {
            this.listener.onRetry();
        }
    }

    public final void openUrl() {
        if (this.listener != null) {
            // The flag is raised only when a listener exists to receive the URL, and before the
            // call, so the next onResume invalidates.
            this.invalidateUser = true;
            this.listener.openUrl(Uri.parse(this.urlProvider.getUrl()));
        }
    }

    public final void onClose() {
        if (this.listener != null) {
            this.listener.onClose();
        }
    }

    public void setListener(final Callback listener) {
        this.listener = listener;
    }
}

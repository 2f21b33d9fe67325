/*
 * Shows a profile's main link as a row with a title and an open button, and hides the row unless
 * all the data it needs is present. On attach it subscribes to the chat-info flow and the
 * main-link flow for the given request. Each result is stored in a field and updateVisibility
 * re-evaluates the row, so the two results can arrive in either order. Tapping the title copies
 * the link with a prefixed label and shows a toast; tapping the button opens the link through an
 * intent.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Objects;

public class ProfileActionsView extends BaseBrick {

    public final MainLinkUseCase linkFlow;

    public final GetChatInfoUseCase profileFlow;

    public final ChatRequest lifecycle;

    public final Environment profileStore;

    public final ClipboardController clipboard;

    public final Activity activity;

    public final View rootView;

    public final TextView titleView;

    public final ImageView actionButton;

    public Cancellable linkJob;

    public Cancellable profileJob;

    public String linkTitle;

    public String linkUrl;

    public ChatRequestContext profileInfo;

    public ProfileActionsView(Activity activity, Environment profileStore, GetChatInfoUseCase chatInfoFlow, MainLinkUseCase locationInfoFlow, ClipboardController clipboard, ChatRequest lifecycle) {
        this.rootView = inflate(activity, ResourceIds2.profile_link_layout);
        this.activity = activity;
        this.profileFlow = chatInfoFlow;
        this.linkFlow = locationInfoFlow;
        this.lifecycle = lifecycle;
        this.clipboard = clipboard;
        // Both child views must exist in the inflated layout; requireNonNull makes construction
        // fail at once if one is missing.
        TextView title = (TextView) ViewInflater.findChildView(this.rootView, ViewIds.link_title);
        Objects.requireNonNull(title);
        this.titleView = title;
        ImageView button = (ImageView) ViewInflater.findChildView(this.rootView, ViewIds.open_link_button);
        Objects.requireNonNull(button);
        this.actionButton = button;
        this.profileStore = profileStore;
        TextViewIcons.setTintedIcon(this.titleView, Flags.link_copy_icon, ThemeAttrs.link_icon_tint);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void onBrickAttach() {
        super.onBrickAttach();
        // The row starts hidden (8 is View.GONE), and updateVisibility decides once data arrives.
        this.rootView.setVisibility(8);
        this.profileFlow.subscribe(this.lifecycle, getBrickScope(), profile -> onProfileLoaded(profile));
        this.linkFlow.subscribe(this.lifecycle, getBrickScope(), link -> onLinkLoaded(link));
    }

    @Override
    public void onBrickDetach() {
        super.onBrickDetach();
        Cancellable cancellable = this.linkJob;
        if (cancellable != null) {
            cancellable.cancel();
            this.linkJob = null;
        }
        cancellable = this.profileJob;
        if (cancellable != null) {
            cancellable.cancel();
            this.profileJob = null;
        }
    }

    /**
     * A null model clears both the title and the URL, which hides the row.
     */
    public final void onLinkLoaded(MainLinkModel mainLinkModel) {
        String title = null;
        this.linkTitle = mainLinkModel != null ? mainLinkModel.getTitle() : null;
        if (mainLinkModel != null) {
            title = mainLinkModel.getUrl();
        }
        this.linkUrl = title;
        updateVisibility();
    }

    public final void onProfileLoaded(ChatRequestContext profile) {
        this.profileInfo = profile;
        updateVisibility();
    }

    /**
     * The row shows (0 is View.VISIBLE) only when a current profile exists, the link has both a
     * URL and a title, and the loaded profile has showLink set. Every other combination falls
     * through to GONE. Click listeners are set again on each visible pass and replace the earlier
     * ones.
     */
    public final void updateVisibility() {
        // Without a current profile, the view is hidden (8 is View.GONE).
        if (this.profileStore.getCurrentProfile() == null) {
            this.rootView.setVisibility(8);
            return;
        }
        if (this.linkUrl != null && this.linkTitle != null) {
            ChatRequestContext profile = this.profileInfo;
            if (profile != null && profile.showLink) {
                this.rootView.setVisibility(0);
                this.actionButton.setOnClickListener(new android.view.View.OnClickListener() {

                    public final void onClick(View view) {
                        onOpenLinkClicked(view);
                    }
                });
                this.titleView.setOnClickListener(new android.view.View.OnClickListener() {

                    public final void onClick(View view) {
                        onCopyClicked(view);
                    }
                });
                return;
            }
        }
        this.rootView.setVisibility(8);
    }

    private void onOpenLinkClicked(View v) {
        this.openLink(this.linkUrl);
    }

    private void onCopyClicked(View v) {
        this.copyToClipboard(this.linkTitle, this.linkUrl);
    }

    /**
     * The clipboard label is the localized prefix string followed by the title, and the copied
     * content is the URL. The toast (duration 0 is Toast.LENGTH_SHORT) appears only when copy
     * reports success.
     */
    public final void copyToClipboard(String title, String content) {
        if (this.clipboard.copy(this.activity.getString(StringIds.link_copy_prefix) + title, content)) {
            Toast.makeText(this.activity, StringIds.link_copied, 0).show();
        }
    }

    /**
     * Starts the activity that handles the view intent built from the URL.
     */
    public final void openLink(String url) {
        this.activity.startActivity(LinkIntents.createViewIntent(url, null));
    }

}

/*
 * Deletes queued message refs one at a time through DeleteMessageUseCase and shows a banner with
 * progress. refreshState starts a deletion for the head ref when none is running. Its callback
 * sends success to dismissCurrent, which pops the head and starts the next ref, and failure to
 * showError, which drops the whole queue. The Handler schedules delayed showing and hiding, and
 * onClose and onRestore stop and resume the work.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.yandex.messaging.internal.ServerMessageRef;

import java.util.LinkedList;

public class PendingMessagesBanner extends BaseBrick implements RevokeCallback {
    public final Activity activity;
    /**
     * Set by refreshState and reset to null on success, failure or close. While it is non-null,
     * refreshState starts no new deletion.
     */
    public Subscription currentSubscription;
    public final TextView counterView;
    public final Handler handler = new Handler();
    /**
     * getFirst and pop work at the head of this list, and enqueue adds at the tail.
     */
    public final LinkedList<ServerMessageRef> pendingRefs = new LinkedList<>();
    /**
     * Number of refs deleted so far in the current run. dismissCurrent resets it to 0 once the
     * queue runs dry.
     */
    public int position;
    public final View rootView;
    public final DeleteMessageUseCase refsSource;

    public PendingMessagesBanner(Activity activity, DeleteMessageUseCase deleteMessageUseCase) {
        this.activity = activity;
        this.refsSource = deleteMessageUseCase;
        View view = inflate(activity, ResourceIds2.messagesDeletionBanner);
        this.rootView = view;
        this.counterView = (TextView) view.findViewById(ViewIds.deletionBannerText);
        // 8 is View.GONE, so the banner stays hidden until refreshState's delayed show fires.
        view.setVisibility(8);
    }

    private void onSubscriptionResult(Boolean bool) {
        if (bool.booleanValue()) {
            dismissCurrent();
        } else {
            showError();
        }
    }

    // Starts processing the next queued ref and updates the "n of m" counter.
    public final void refreshState() {
        if (this.currentSubscription == null && !this.pendingRefs.isEmpty()) {
            // Cancels any pending show or hide. The banner (0 is View.VISIBLE) appears only after
            // 1000 ms, so a deletion that ends sooner never shows it, because dismissCurrent
            // cancels the post.
            this.handler.removeCallbacksAndMessages(null);
            if (this.rootView.getVisibility() != 0) {
                this.handler.postDelayed(() -> showView(), 1000L);
            }
            this.currentSubscription = this.refsSource.delete(this.pendingRefs.getFirst(), result -> onSubscriptionResult(result));
        }
        // Example: three refs enqueued at once give size 3 and the text gets 1 and 3. After one
        // success, position is 1 and two refs remain, so it gets 2 and 3. A lone ref uses the
        // plain in-progress string.
        int size = this.position + this.pendingRefs.size();
        if (size > 1) {
            this.counterView.setText(this.activity.getString(StringIds.messagesDeletionProgress, Integer.valueOf(this.position + 1), Integer.valueOf(size)));
        } else {
            this.counterView.setText(StringIds.messageDeletionInProgress);
        }
    }

    @Override
    public void dismissCurrent() {
        Assertions.assertTrue(isAttached());
        Assertions.assertFalse(this.pendingRefs.isEmpty());
        // position is advanced and the head popped before refreshState, so the counter already
        // reflects the next ref. If refreshState started nothing, the queue is empty and the run
        // is reset and hidden.
        this.position++;
        this.currentSubscription = null;
        this.pendingRefs.pop();
        refreshState();
        if (this.currentSubscription == null) {
            this.position = 0;
            this.handler.removeCallbacksAndMessages(null);
            this.rootView.setVisibility(8);
        }
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    public void enqueue(ServerMessageRef... serverMessageRefArr) {
        for (ServerMessageRef serverMessageRef : serverMessageRefArr) {
            Assertions.assertNotNull(serverMessageRef);
            this.pendingRefs.addLast(serverMessageRef);
        }
        // While detached, refs only accumulate; onRestore calls refreshState to start them.
        if (isAttached()) {
            refreshState();
        }
    }

    private void showView() {
        this.rootView.setVisibility(0);
    }

    @Override
    public void showError() {
        Assertions.assertTrue(isAttached());
        Assertions.assertFalse(this.pendingRefs.isEmpty());
        this.currentSubscription = null;
        // One failure drops every queued ref. The failure text then stays visible for 2000 ms
        // before hideView runs.
        this.pendingRefs.clear();
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(() -> hideView(), 2000L);
        this.rootView.setVisibility(0);
        this.counterView.setText(StringIds.messagesDeletionFailed);
    }

    private void hideView() {
        this.rootView.setVisibility(8);
    }

    @Override
    public void onClose() {
        super.onClose();
        this.handler.removeCallbacksAndMessages(null);
        this.rootView.setVisibility(8);
        // pendingRefs is kept, so after onRestore the head ref whose deletion was cut short is
        // sent again.
        Subscription subscription = this.currentSubscription;
        if (subscription != null) {
            subscription.close();
            this.currentSubscription = null;
        }
    }

    @Override
    public void onRestore(Bundle bundle) {
        super.onRestore(bundle);
        refreshState();
    }
}

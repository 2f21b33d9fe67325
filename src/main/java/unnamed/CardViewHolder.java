/*
 * Binds one card view to an image id and a click listener, and tracks at most one image load at a
 * time. bind() stores the id and listener, closes the previous load subscription and starts a new
 * load with this holder as its callback. A successful load hides the optional action button and a
 * failed load shows it again. unsubscribe() closes the current load and forgets it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class CardViewHolder implements LoadRequestFactory.LoadCallback {
    public final View actionView;
    public String imageId;
    public ChatCallbacks listener;
    public Subscription subscription;

    public CardViewHolder(View itemView) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // The action button is optional, so every later use of actionView checks it for null
        // first.
        this.actionView = itemView.findViewById(ViewIds.actionButton);
        View view = this.actionView;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    CardViewHolder.onActionClick(CardViewHolder.this, it);
                }
            });
        }
    }

    /**
     * A click does nothing unless both an image id and a listener have been bound.
     */
    public static final void onActionClick(CardViewHolder this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String imageId = this$0.imageId;
        if (imageId != null) {
            ChatCallbacks listener = this$0.listener;
            if (listener != null) {
                listener.onImageClick(imageId);
            }
        }
    }

    @Override
    public void onSuccess() {
        setActionVisible(false);
    }

    public final void unsubscribe() {
        Subscription subscription = this.subscription;
        if (subscription != null) {
            subscription.close();
        }
        this.subscription = null;
    }

    @Override
    public void onError() {
        setActionVisible(true);
    }

    public final void setActionVisible(boolean visible) {
        View view = this.actionView;
        if (view != null) {
            // 0 and 8 are View.VISIBLE and View.GONE, so a hidden button also takes no layout
            // space.
            view.setVisibility(visible ? 0 : 8);
        }
    }

    /**
     * The old subscription is closed before the new request, so this holder keeps at most one. A
     * null imageId or a null factory leaves the holder with no subscription.
     */
    public final void bind(LoadRequestFactory loadRequestFactory, ChatCallbacks listener, String imageId) {
        this.imageId = imageId;
        this.listener = listener;
        Subscription subscription = this.subscription;
        if (subscription != null) {
            subscription.close();
        }
        this.subscription = null;
        if (imageId != null) {
            this.subscription = loadRequestFactory != null ? loadRequestFactory.requestLoad(imageId, this) : null;
        }
    }
}

/*
 * Row view holder built from the ResourceIds2.itemLayout id passed to the base class. The
 * constructor looks up the title, subtitle, avatar, time and counter views once, so each getter
 * returns a stored reference with no further lookup.
 */
package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yandex.messaging.internal.avatar.AvatarImageView;

public final class ItemViewHolder extends BaseViewHolder2<LinearLayout> {

    public final TextView titleView;
    public final TextView subtitleView;
    public final AvatarImageView avatarView;
    public final TextView timeView;
    public final TextView counterView;

    public ItemViewHolder(Activity activity) {
        super(activity, ResourceIds2.itemLayout);
        ei6.f(activity, "activity");
        // Each cast assumes the id maps to a view of that type; a mismatch throws
        // ClassCastException while the holder is being built.
        titleView = (TextView) getViewFinder().find(ViewIds.title);
        subtitleView = (TextView) getViewFinder().find(ViewIds.subtitle);
        avatarView = (AvatarImageView) getViewFinder().find(ViewIds.avatar);
        timeView = (TextView) getViewFinder().find(ViewIds.time);
        counterView = (TextView) getViewFinder().find(ViewIds.counter);
    }

    public final AvatarImageView getAvatarView() {
        return avatarView;
    }

    public final TextView getSubtitleView() {
        return subtitleView;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final TextView getCounterView() {
        return counterView;
    }

    public final TextView getTimeView() {
        return timeView;
    }
}

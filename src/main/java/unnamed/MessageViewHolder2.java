/*
 * Binds one chat-list row. The constructor looks up every child view once from the item view. The
 * setters then update the avatar, name, last-message text, unread counter, time, delivery status
 * and typing state in those cached views. Typing text and content text take turns in the same
 * area, so setTypingText swaps their visibility and starts or stops an animated indicator. The
 * status icon and the error indicator are never shown together, because each status setter clears
 * the one it does not use. Holders are built by the nested Factory, which passes its two shared
 * dependencies to each new instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.yandex.messaging.internal.avatar.AvatarImageView;
import com.yandex.messaging.views.CounterTextView;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class MessageViewHolder2 {
    public final Context context;
    public final DateFormatter dateFormatter;
    public final TextView contentView;
    public final TextView typingTextView;
    public final ImageView typingIndicator;
    public final ImageView errorIndicator;
    public final CounterTextView counterView;
    public final TextView timeView;
    public final AvatarImageView avatarView;
    public final TextView nameView;
    public final ImageView statusView;
    public final ImageView mentionsIndicator;

    public final void setAvatarDrawable(Drawable avatarDrawable) {
        Intrinsics.checkNotNullParameter(avatarDrawable, "avatarDrawable");
        this.avatarView.setImageDrawable(avatarDrawable);
    }

    public final void setContentResId(int resId) {
        this.contentView.setText(resId);
    }

    public final void setContentText(CharSequence text) {
        // The text is stored as an Editable buffer rather than as the CharSequence given.
        this.contentView.setText(text, TextView.BufferType.EDITABLE);
    }

    public final void setUnreadCount(int unreadCount, boolean hasMentions) {
        // Positive count: the counter shows the number on the mention background when hasMentions
        // is true, and on the plain background otherwise.
        if (unreadCount > 0) {
            ViewVisibility.setVisible(this.counterView, true);
            this.counterView.setCount(unreadCount);
            // The background is set on every call, so a recycled row switches correctly between
            // the two drawables.
            this.counterView.setBackground(hasMentions ? DrawableLoader.getDrawable(this.context, Flags.counterBackgroundMention) : DrawableLoader.getDrawable(this.context, Flags.counterBackground));
        } else {
            // Zero or negative count: the counter is hidden unless there are mentions. With
            // mentions it reappears with no text and the tinted mention icon as its background.
            // E.g. (0, true) shows only the icon, (0, false) hides the counter, and (3, true)
            // shows 3 on the mention background.
            ViewVisibility.setVisible(this.counterView, false);
            if (hasMentions) {
                ViewVisibility.setVisible(this.counterView, true);
                this.counterView.setCurrentText("");
                TintedDrawables.setTintedBackground(this.counterView, Flags.mentionIcon, ColorIds.mentionTint);
            }

        }
    }

    public final void setMeetingVisible(boolean visible) {
        this.avatarView.setHasMeeting(visible);
    }

    public final void setMessageStatus(MessageTime status) {
        // Null is rejected before the switch, which would otherwise throw a NullPointerException.
        // Any constant not listed below also throws, so a new MessageTime value needs its own case
        // here.
        if (status == null) {
            throw new RuntimeException("Incorrect message status");
        } else {
            switch(status) {
                case SENDING:
                    this.setStatusIcon(Flags.statusSending);
                    break;
                case SENT:
                    this.setStatusIcon(Flags.statusSent);
                    break;
                case READ:
                    this.setStatusIcon(Flags.statusRead);
                    break;
                // DETAINED shows the error indicator in place of a status icon, and OTHER clears
                // both.
                case DETAINED:
                    this.showErrorIndicator();
                    break;
                case OTHER:
                    this.clearStatusIcon();
                    break;
                default:
                    throw new RuntimeException("Incorrect message status");
            }

        }
    }

    public final void setMentionsVisible(boolean visible) {
        ViewVisibility.setVisible(this.mentionsIndicator, visible);
    }

    public final void setOnline(boolean online) {
        this.avatarView.setOnline(online);
    }

    public final void setTime(Date date) {
        if (date != null) {
            // A non-null date is formatted for the chat list and shown. A null date leaves empty
            // text, and INVISIBLE keeps the view's space in the layout.
            this.timeView.setText((CharSequence)this.dateFormatter.formatDateForChatList(date));
            ViewVisibility.setVisible(this.timeView, true);
        } else {
            this.timeView.setText((CharSequence)"");
            this.timeView.setVisibility(View.INVISIBLE);
        }

    }

    public final void setName(CharSequence name) {
        this.nameView.setText(name);
        // Concatenation turns the name into a String for the content description, so a null name
        // becomes "null".
        this.nameView.setContentDescription("" + name);
    }

    public final void setStatusIcon(int statusDrawableRes) {
        // Setting an icon hides the error indicator, so at most one of the two is visible.
        TintedDrawables.setTintedImage(this.statusView, statusDrawableRes, ColorIds.statusTint);
        ViewVisibility.setVisible(this.errorIndicator, false);
    }

    public final void clearStatusIcon() {
        this.statusView.setImageDrawable((Drawable)null);
        ViewVisibility.setVisible(this.errorIndicator, false);
    }

    public final void showErrorIndicator() {
        // Clears the status image so the error indicator appears on its own.
        this.statusView.setImageDrawable((Drawable)null);
        ViewVisibility.setVisible(this.errorIndicator, true);
    }

    public final void resetAvatar() {
        this.avatarView.reset();
    }

    public final void setTypingText(String typingString) {
        Intrinsics.checkNotNullParameter(typingString, "typingString");
        // An empty string means no one is typing. The content text is restored, the typing views
        // are hidden, and any running animation is stopped and removed. A later non-empty call
        // then creates a new animation.
        if (typingString.length() == 0) {
            this.contentView.setVisibility(View.VISIBLE);
            this.typingTextView.setVisibility(View.INVISIBLE);
            this.typingIndicator.setVisibility(View.INVISIBLE);
            Drawable drawable = this.typingIndicator.getDrawable();
            if (drawable instanceof AnimatedVectorDrawableCompat) {
                ((AnimatedVectorDrawableCompat)drawable).stop();
                this.typingIndicator.setImageDrawable((Drawable)null);
            }
        } else {
            // INVISIBLE rather than GONE keeps each view's space in the layout while the typing
            // views overlay the area.
            this.contentView.setVisibility(View.INVISIBLE);
            this.typingTextView.setVisibility(View.VISIBLE);
            this.typingIndicator.setVisibility(View.VISIBLE);
            this.typingTextView.setText((CharSequence)typingString);
            // An animation is created only if none is already set. Repeated typing updates
            // therefore change only the text and leave the running animation alone.
            if (!(this.typingIndicator.getDrawable() instanceof AnimatedVectorDrawableCompat)) {
                AnimatedVectorDrawableCompat animation = AnimatedVectorDrawableCompat.create(this.typingIndicator.getContext(), Flags.typingAnimation);
                // AnimatedVectorDrawableCompat.create can return null. In that case the indicator
                // is left without an image while the typing text still shows.
                if (animation != null) {
                    animation.start();
                    this.typingIndicator.setImageDrawable((Drawable)animation);
                }
            }
        }

    }

    public final void setAvatarBorderColor(int bgColor) {
        // bgColor is not applied as given. It is first resolved through ColorResolver with this
        // holder's context, and the result becomes the border color.
        this.avatarView.setBorderColor(ColorResolver.getColor(this.context, bgColor));
    }

    public MessageViewHolder2(View itemView, final AppTypefaces typefaceProvider, DateFormatter dateFormatter) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(typefaceProvider, "typefaceProvider");
        Intrinsics.checkNotNullParameter(dateFormatter, "dateFormatter");
        this.dateFormatter = dateFormatter;
        View view;
        View avatar = itemView.findViewById(ViewIds.avatar);
        AvatarImageView avatarImage = (AvatarImageView)avatar;
        Intrinsics.checkNotNullExpressionValue(avatar, "itemView.findViewById<Av\u2026rovider.medium)\n        }");
        this.avatarView = avatarImage;
        this.nameView = (TextView)itemView.findViewById(ViewIds.title);
        // Each lookup from here on is checked for null and throws at once if the layout lacks that
        // view.
        view = itemView.findViewById(ViewIds.contentTextView);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.\u2026t_item_content_text_view)");
        this.contentView = (TextView)view;
        view = itemView.findViewById(ViewIds.typingText);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.typing_text)");
        this.typingTextView = (TextView)view;
        view = itemView.findViewById(ViewIds.typingIndicator);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.typing_indicator)");
        this.typingIndicator = (ImageView)view;
        view = itemView.findViewById(ViewIds.counterTextView);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.\u2026t_item_counter_text_view)");
        this.counterView = (CounterTextView)view;
        view = itemView.findViewById(ViewIds.timeTextView);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.\u2026list_item_time_text_view)");
        this.timeView = (TextView)view;
        view = itemView.findViewById(ViewIds.messageStatus);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.\u2026chat_list_message_status)");
        this.statusView = (ImageView)view;
        view = itemView.findViewById(ViewIds.errorIndicator);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.\u2026ist_item_error_indicator)");
        this.errorIndicator = (ImageView)view;
        view = itemView.findViewById(ViewIds.mentionsIndicator);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.\u2026_item_mentions_indicator)");
        this.mentionsIndicator = (ImageView)view;
        // The context is taken from the item view and is later used to load drawables and resolve
        // colors.
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        this.context = context;
    }

    /**
     * Holds the shared dependencies so that creating a row holder needs only its item view.
     */
    public static final class Factory {
        public final AppTypefaces typefaceProvider;
        public final DateFormatter dateFormatter;

        public final MessageViewHolder2 create(View itemView) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            return new MessageViewHolder2(itemView, this.typefaceProvider, this.dateFormatter);
        }

        public Factory(AppTypefaces typefaceProvider, DateFormatter dateFormatter) {
            Intrinsics.checkNotNullParameter(typefaceProvider, "typefaceProvider");
            Intrinsics.checkNotNullParameter(dateFormatter, "dateFormatter");
            this.typefaceProvider = typefaceProvider;
            this.dateFormatter = dateFormatter;
        }
    }
}

package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.messaging.internal.avatar.AvatarImageView;
import com.yandex.messaging.views.CounterTextView;

import java.util.Date;

public final class MessageViewHolder2 {
    public final Context context;
    public final ChatDateFormatter dateFormatter;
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
        Intrinsics.f(avatarDrawable, "avatarDrawable");
        this.avatarView.setImageDrawable(avatarDrawable);
    }

    public final void setContentResId(int resId) {
        this.contentView.setText(resId);
    }

    public final void setContentText(CharSequence text) {
        this.contentView.setText(text, TextView.BufferType.EDITABLE);
    }

    public final void setUnreadCount(int unreadCount, boolean hasMentions) {
        if (unreadCount > 0) {
            ViewVisibility.show(this.counterView, false, 1, null);
            this.counterView.setCount(unreadCount);
            this.counterView.setBackground(hasMentions ? DrawableResources.get(this.context, Flags.counterBackgroundMention) : DrawableResources.get(this.context, Flags.counterBackground));
        } else {
            ViewVisibility.hide(this.counterView, false, 1, null);
            if (hasMentions) {
                ViewVisibility.show(this.counterView, false, 1, null);
                this.counterView.setCurrentText("");
                TintedDrawables.setTintedBackground(this.counterView, Flags.mentionIcon, ColorAttrs.mentionTint);
            }

        }
    }

    public final void setMeetingVisible(boolean visible) {
        this.avatarView.setHasMeeting(visible);
    }

    public final void setMessageStatus(MessageTime status) {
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
        ViewVisibility.setVisible(this.mentionsIndicator, visible, false, 2, null);
    }

    public final void setOnline(boolean online) {
        this.avatarView.setOnline(online);
    }

    public final void setTime(Date date) {
        if (date != null) {
            this.timeView.setText((CharSequence)this.dateFormatter.format(date));
            ViewVisibility.show(this.timeView, false, 1, null);
        } else {
            this.timeView.setText((CharSequence)"");
            this.timeView.setVisibility(4);
        }

    }

    public final void setName(CharSequence name) {
        this.nameView.setText(name);
        this.nameView.setContentDescription("" + name);
    }

    public final void setStatusIcon(int statusDrawableRes) {
        TintedDrawables.setTintedImage(this.statusView, statusDrawableRes, ColorAttrs.statusTint);
        ViewVisibility.hide(this.errorIndicator, false, 1, null);
    }

    public final void clearStatusIcon() {
        this.statusView.setImageDrawable((Drawable)null);
        ViewVisibility.hide(this.errorIndicator, false, 1, null);
    }

    public final void showErrorIndicator() {
        this.statusView.setImageDrawable((Drawable)null);
        ViewVisibility.show(this.errorIndicator, false, 1, null);
    }

    public final void resetAvatar() {
        this.avatarView.reset();
    }

    public final void setTypingText(String typingString) {
        Intrinsics.f(typingString, "typingString");
        if (typingString.length() == 0) {
            this.contentView.setVisibility(0);
            this.typingTextView.setVisibility(4);
            this.typingIndicator.setVisibility(4);
            Drawable drawable = this.typingIndicator.getDrawable();
            if (drawable instanceof AnimatedVectorDrawableCompat) {
                ((AnimatedVectorDrawableCompat)drawable).stop();
                this.typingIndicator.setImageDrawable((Drawable)null);
            }
        } else {
            this.contentView.setVisibility(4);
            this.typingTextView.setVisibility(0);
            this.typingIndicator.setVisibility(0);
            this.typingTextView.setText((CharSequence)typingString);
            if (!(this.typingIndicator.getDrawable() instanceof AnimatedVectorDrawableCompat)) {
                AnimatedVectorDrawableCompat animation = AnimatedVectorDrawableCompat.create(this.typingIndicator.getContext(), Flags.typingAnimation);
                if (animation != null) {
                    animation.start();
                    this.typingIndicator.setImageDrawable((Drawable)animation);
                }
            }
        }

    }

    public final void setAvatarBorderColor(int bgColor) {
        this.avatarView.setBorderColor(ColorResources.get(this.context, bgColor));
    }

    public MessageViewHolder2(View itemView, final AppTypefaces typefaceProvider, ChatDateFormatter dateFormatter) {
        Intrinsics.f(itemView, "itemView");
        Intrinsics.f(typefaceProvider, "typefaceProvider");
        Intrinsics.f(dateFormatter, "dateFormatter");
        this.dateFormatter = dateFormatter;
        View view;
        View avatar = itemView.findViewById(ViewIds.avatar);
        AvatarImageView avatarImage = (AvatarImageView)avatar;
        avatarImage.setTypeface(typefaceProvider.getMedium());
        Intrinsics.e(avatar, "itemView.findViewById<Av\u2026rovider.medium)\n        }");
        this.avatarView = avatarImage;
        this.nameView = (TextView)itemView.findViewById(ViewIds.title);
        view = itemView.findViewById(ViewIds.contentTextView);
        Intrinsics.e(view, "itemView.findViewById(R.\u2026t_item_content_text_view)");
        this.contentView = (TextView)view;
        view = itemView.findViewById(ViewIds.typingText);
        Intrinsics.e(view, "itemView.findViewById(R.id.typing_text)");
        this.typingTextView = (TextView)view;
        view = itemView.findViewById(ViewIds.typingIndicator);
        Intrinsics.e(view, "itemView.findViewById(R.id.typing_indicator)");
        this.typingIndicator = (ImageView)view;
        view = itemView.findViewById(ViewIds.counterTextView);
        Intrinsics.e(view, "itemView.findViewById(R.\u2026t_item_counter_text_view)");
        this.counterView = (CounterTextView)view;
        view = itemView.findViewById(ViewIds.timeTextView);
        Intrinsics.e(view, "itemView.findViewById(R.\u2026list_item_time_text_view)");
        this.timeView = (TextView)view;
        view = itemView.findViewById(ViewIds.messageStatus);
        Intrinsics.e(view, "itemView.findViewById(R.\u2026chat_list_message_status)");
        this.statusView = (ImageView)view;
        view = itemView.findViewById(ViewIds.errorIndicator);
        Intrinsics.e(view, "itemView.findViewById(R.\u2026ist_item_error_indicator)");
        this.errorIndicator = (ImageView)view;
        view = itemView.findViewById(ViewIds.mentionsIndicator);
        Intrinsics.e(view, "itemView.findViewById(R.\u2026_item_mentions_indicator)");
        this.mentionsIndicator = (ImageView)view;
        Context context = itemView.getContext();
        Intrinsics.e(context, "itemView.context");
        this.context = context;
    }

    public static final class Factory {
        public final AppTypefaces typefaceProvider;
        public final ChatDateFormatter dateFormatter;

        public final MessageViewHolder2 create(View itemView) {
            Intrinsics.f(itemView, "itemView");
            return new MessageViewHolder2(itemView, this.typefaceProvider, this.dateFormatter);
        }

        public Factory(AppTypefaces typefaceProvider, ChatDateFormatter dateFormatter) {
            Intrinsics.f(typefaceProvider, "typefaceProvider");
            Intrinsics.f(dateFormatter, "dateFormatter");
            this.typefaceProvider = typefaceProvider;
            this.dateFormatter = dateFormatter;
        }
    }
}

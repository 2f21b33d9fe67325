/*
 * Feeds the emoji grid from EmojiRegistry.entries, using view type 1 for section headers and 0 for
 * emoji. On each bind, an emoji holder starts an EmojiLoader request and acts as its callback. It
 * cancels that request when rebound or recycled. Tapping an emoji reports its key to the
 * EmojiListener and resets a stored scroll position in SharedPreferences. Header holders show a
 * section title string.
 */
package com.yandex.messaging.internal.view.input.emojipanel;

import com.yandex.messaging.R;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.BaseViewHolder;
import unnamed.EmojiListener;
import unnamed.Subscription;

public class StickerAdapter extends RecyclerView.Adapter<BaseViewHolder<String, Void>> {
    public EmojiListener listener;
    public final SharedPreferences prefs;
    public final EmojiLoader emojiLoader;

    public class EmojiItemViewHolder extends BaseViewHolder<String, Void> implements EmojiLoader.EmojiLoadCallback {
        public final EmojiView emojiView;
        /**
         * Starts as Subscription.EMPTY so that bindEmoji can close the previous job without
         * checking for one.
         */
        public Subscription loadingJob = Subscription.EMPTY;

        public EmojiItemViewHolder(View view) {
            super(view);
            EmojiView emojiView = (EmojiView) view.findViewById(R.id.emoji_view);
            this.emojiView = emojiView;
            emojiView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View clicked) {
                    StickerAdapter.EmojiItemViewHolder.this.onViewClicked(clicked);
                }
            });
        }

        private void onViewClicked(View v) {
            sendEmoji();
        }

        public void bindEmoji(String text) {
            setKey(text);
            // Closing the earlier load first keeps a late result for the previous emoji off this
            // reused view, since a cancelled AsyncTask never reaches onPostExecute. The view stays
            // cleared while the new emoji loads.
            this.loadingJob.close();
            this.emojiView.setData(null);
            Resources res = this.emojiView.getResources();
            // Draw size is the cell minus padding on both sides. For example, a 48px cell with 6px
            // padding gives 48 - 12 = 36.
            this.loadingJob = StickerAdapter.this.emojiLoader.loadEmoji(this, text, (int) (res.getDimension(R.dimen.emoji_cell_size) - (res.getDimension(R.dimen.emoji_cell_padding) * 2.0f)));
        }

        @Override // unnamed.BaseViewHolder
        public boolean areItemsTheSame(String a, String b) {
            return a.equals(b);
        }

        @Override // unnamed.BaseViewHolder
        public void onRecycled() {
            this.loadingJob.close();
            // Reset to EMPTY so that the next bind does not close the finished job a second time.
            this.loadingJob = Subscription.EMPTY;
        }

        @Override // com.yandex.messaging.internal.view.input.emojipanel.EmojiLoader.EmojiLoadCallback
        public void onEmojiReady(EmojiLoader.LoadedEmoji data) {
            this.emojiView.setData(data);
        }

        public void sendEmoji() {
            // listener is used without a null check, so EmojiPanel.setListener must have run
            // before any tap.
            StickerAdapter.this.listener.onEmojiSelected(getKey());
            StickerAdapter.this.resetScrollPosition();
        }
    }

    public class TitleViewHolder extends BaseViewHolder<String, Void> {
        public final TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.emoji_section_title_text);
        }

        public void bindTitle(int titleStringId) {
            // The key is the resolved title string, while the view is set straight from the
            // resource id.
            setKey(this.titleView.getResources().getString(titleStringId));
            this.titleView.setText(titleStringId);
        }

        @Override // unnamed.BaseViewHolder
        public boolean areItemsTheSame(String a, String b) {
            return a.equals(b);
        }
    }

    public StickerAdapter(SharedPreferences prefs, EmojiLoader emojiLoader) {
        this.prefs = prefs;
        this.emojiLoader = emojiLoader;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(BaseViewHolder<String, Void> holder, int position) {
        // Dispatches on the holder's class, not on the view type. Header rows pass their
        // iconResId, which EmojiRegistry fills from sectionIcons, to bindTitle as a string
        // resource id.
        if (holder instanceof EmojiItemViewHolder) {
            ((EmojiItemViewHolder) holder).bindEmoji(EmojiRegistry.entries[position].text);
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bindTitle(EmojiRegistry.entries[position].iconResId);
        } else {
            throw new IllegalArgumentException("No type " + holder.getClass());
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public BaseViewHolder<String, Void> onCreateViewHolder(ViewGroup parent, int viewType) {
        // These types match getItemViewType: 0 for emoji and 1 for headers. Any other type throws.
        if (viewType == 0) {
            return new EmojiItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_emoji_item, parent, false));
        }
        if (viewType == 1) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_emoji_section_title, parent, false));
        }
        throw new IllegalArgumentException("No type " + viewType);
    }

    public final void resetScrollPosition() {
        // apply() saves the change in the background, so the click does not block on disk.
        this.prefs.edit().putInt("emoji_sticker_current_position", 0).apply();
    }

    public void setListener(EmojiListener listener) {
        this.listener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return EmojiRegistry.entries.length;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Header entries map to type 1, which EmojiPanel's span lookup also uses to give headers
        // the full row.
        return EmojiRegistry.entries[position].isSectionHeader ? 1 : 0;
    }
}

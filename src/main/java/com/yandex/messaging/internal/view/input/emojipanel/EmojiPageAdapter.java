/*
 * Adapter for the strip of section tabs, with one image item per emoji section showing that
 * section's page icon. A click reports the tab's bound position to the EmojiSelectListener the
 * holder was created with.
 */
package com.yandex.messaging.internal.view.input.emojipanel;

import androidx.appcompat.content.res.AppCompatResources;
import com.yandex.messaging.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.EmojiData;

public class EmojiPageAdapter extends RecyclerView.Adapter<EmojiPageAdapter.EmojiViewHolder> {
    public EmojiPanel.EmojiSelectListener clickListener;

    public class EmojiViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public final ImageView view;

        public EmojiViewHolder(View holder, EmojiPanel.EmojiSelectListener clickListener) {
            this(holder);
            // Each holder keeps the listener it was built with, so setClickListener must run
            // before the adapter creates holders. EmojiPanel sets it before attaching the adapter.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    EmojiPageAdapter.EmojiViewHolder.this.onItemClick(clickListener, view);
                }
            });
        }

        private void onItemClick(EmojiPanel.EmojiSelectListener clickListener, View v) {
            clickListener.onItemSelected(this.position);
        }

        public EmojiViewHolder(View view) {
            super(view);
            // The inflated tab layout's root must be an ImageView, or this cast throws.
            this.view = (ImageView) view;
        }

        public void bind(int icon, int position) {
            // Stored at bind time so that a click reports the position the holder currently shows.
            // With one tab per section, this equals the section index.
            this.position = position;
            this.view.setImageDrawable(AppCompatResources.getDrawable(this.itemView.getContext(), icon));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        // pageIcons needs at least as many entries as there are sections, because getItemCount
        // returns the section count.
        holder.bind(EmojiData.pageIcons[position], position);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmojiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_emoji_tab_item, parent, false), this.clickListener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return EmojiData.sections.length;
    }

    public void setClickListener(EmojiPanel.EmojiSelectListener listener) {
        this.clickListener = listener;
    }
}

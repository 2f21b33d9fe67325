/*
 * Builds the emoji picker panel from an inflated layout holding two lists. One is a grid of all
 * emoji with full-width section headers, fed by StickerAdapter. The other is a horizontal strip of
 * section tabs, fed by EmojiPageAdapter. A ScrollSync joins the two lists through
 * EmojiSectionLookup, and tapping a tab asks it to scroll the grid to that section. The listener
 * given to setListener receives action-button clicks and is passed on to the grid adapter, which
 * reports emoji selections to it.
 */
package com.yandex.messaging.internal.view.input.emojipanel;

import com.yandex.messaging.R;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.yandex.messaging.internal.view.stickers.AutoSpanGridLayoutManager;

import unnamed.EmojiListener;
import unnamed.ScrollSync;
import unnamed.SpaceItemDecoration;

public final class EmojiPanel {
    public EmojiListener listener;
    public final StickerAdapter pagerAdapter;
    public final View rootView;
    public final ScrollSync scrollSync;
    public final AutoSpanGridLayoutManager spanLayoutManager;

    public interface EmojiSelectListener {
        void onItemSelected(int position);
    }

    public EmojiPanel(Activity activity, SharedPreferences sharedPreferences, EmojiLoader emojiLoader) {
        StickerAdapter stickerAdapter = new StickerAdapter(sharedPreferences, emojiLoader);
        this.pagerAdapter = stickerAdapter;
        AutoSpanGridLayoutManager autoSpanGridLayoutManager = new AutoSpanGridLayoutManager(activity, activity.getResources().getDimensionPixelSize(R.dimen.emoji_cell_size), 1, false);
        this.spanLayoutManager = autoSpanGridLayoutManager;
        autoSpanGridLayoutManager.setUsingSpansToEstimateScrollbarDimensions(true);
        // Section headers take the whole row.
        autoSpanGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
            public int getSpanSize(int position) {
                // Type 1 marks a header entry. The lookup reads spanLayoutManager when layout
                // runs, and by then the constructor has assigned it.
                return EmojiPanel.this.pagerAdapter.getItemViewType(position) == 1 ? EmojiPanel.this.spanLayoutManager.getSpanCount() : 1;
            }
        });
        // Orientation 0 is horizontal, so the tabs lay out in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, 0, false);
        // Inflated without a parent, so the root's layout_ attributes are not applied until a
        // caller attaches getView() to a container.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.msg_emoji_panel_emoji_page, null);
        this.rootView = inflate;
        RecyclerView pager = (RecyclerView) inflate.findViewById(R.id.emoji_grid);
        RecyclerView tabView = (RecyclerView) inflate.findViewById(R.id.emoji_tabs);
        int spacing = activity.getResources().getDimensionPixelSize(R.dimen.emoji_tab_spacing);
        tabView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0, 0, 0, spacing, spacing));
        tabView.setLayoutManager(linearLayoutManager);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) tabView.getItemAnimator();
        if (itemAnimator != null) {
            // Turning off change animations stops tab items from cross-fading when they are
            // re-bound.
            itemAnimator.setSupportsChangeAnimations(false);
        }
        // Declares that the grid's own size does not depend on its contents, so adapter changes
        // need not relayout the RecyclerView itself.
        pager.setHasFixedSize(true);
        pager.setAdapter(stickerAdapter);
        pager.setLayoutManager(autoSpanGridLayoutManager);
        this.scrollSync = new ScrollSync(pager, tabView, new EmojiSectionLookup());
        EmojiPageAdapter tabAdapter = new EmojiPageAdapter();
        tabAdapter.setClickListener(new EmojiSelectListener() {
            @Override // com.yandex.messaging.internal.view.input.emojipanel.EmojiPanel.EmojiSelectListener
            public void onItemSelected(int position) {
                // The tab adapter has one item per section, so the tab position is used directly
                // as the section index.
                EmojiPanel.this.scrollSync.scrollToSection(position);
            }
        });
        tabView.setAdapter(tabAdapter);
        ((ImageButton) this.rootView.findViewById(R.id.action_button)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                EmojiPanel.handleActionButtonClick(EmojiPanel.this, view);
            }
        });
    }

    public final View getView() {
        return this.rootView;
    }

    public static final void handleActionButtonClick(EmojiPanel panel, View view) {
        EmojiListener emojiListener = panel.listener;
        // Clicks that arrive before setListener is called are ignored.
        if (emojiListener != null) {
            emojiListener.onActionButtonClicked();
        }
    }

    public final void setListener(EmojiListener emojiListener) {
        this.listener = emojiListener;
        // The grid adapter calls its listener on every emoji tap without a null check, so this
        // must run before the user can tap an emoji.
        this.pagerAdapter.setListener(emojiListener);
    }
}

/*
 * Shows a list of suggestion strings as buttons in a RecyclerView. Tapping a button passes its
 * text to the listener. setItems replaces the whole list and redraws every row.
 */
package com.yandex.passport.internal.ui.domik.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.passport.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.SuggestViewHolder> {

    public final OnSuggestClickListener listener;
    /**
     * Holds copies of the elements given to setItems, so later changes to the caller's list are
     * not shown until setItems runs again.
     */
    public final List<String> items = new ArrayList<>();

    public SuggestAdapter(OnSuggestClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SuggestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuggestViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.passport_item_suggest, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(SuggestViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<String> suggestions) {
        items.clear();
        items.addAll(suggestions);
        // The whole data set is reported as changed, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public class SuggestViewHolder extends RecyclerView.ViewHolder {

        public final Button button;

        public SuggestViewHolder(View itemView) {
            super(itemView);
            // The cast requires the root of passport_item_suggest to be a Button; any other root
            // throws ClassCastException.
            button = (Button) itemView;
        }

        public void bind(final String suggest) {
            button.setText(suggest);
            // The click listener is set again on every bind, so a recycled holder reports the text
            // it currently shows.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(suggest, v);
                }
            });
        }

        private void onItemClick(String suggest, View v) {
            listener.onSuggestClick(suggest);
        }
    }

    /**
     * Receives the text of the tapped suggestion.
     */
    public interface OnSuggestClickListener {
        void onSuggestClick(String suggest);
    }
}

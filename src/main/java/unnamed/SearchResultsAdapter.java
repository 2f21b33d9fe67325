/*
 * Shows search results in a RecyclerView, reading rows from a SearchItemCursor with an optional
 * permission header before them. hasHeader decides the header from the experiment flag and the
 * permission state, and each row lookup shifts by one while it is shown. getItemViewType and
 * onBindViewHolder both move the one shared cursor before reading it, so its position is whatever
 * was last asked for. Row clicks and the header's permission request go to the listener if one is
 * set. Replacing the cursor, or changing the permission state, calls notifyDataSetChanged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.messaging.R;
import com.yandex.messaging.internal.search.SearchItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Adapter for search results read from a shared cursor, with an optional permission header at
 * adapter position 0. View types are 0 for users, 1 for chats, 2 for the header and 3 for messages.
 */
public final class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion(null);
    /**
     * Null until a result is set. While it is null the adapter has no rows, only the header if one
     * is shown.
     */
    public SearchItemCursor cursor;
    public Listener listener;
    /**
     * Null hides the header, just as GRANTED does.
     */
    public PermissionState permissionState;
    public final SearchItemViewHolderFactory viewHolderFactory;
    public final ExperimentConfig experimentConfig;

    public SearchResultsAdapter(SearchItemViewHolderFactory viewHolderFactory, ExperimentConfig experimentConfig) {
        super();
        Intrinsics.checkNotNullParameter(viewHolderFactory, "viewHolderFactory");
        Intrinsics.checkNotNullParameter(experimentConfig, "experimentConfig");
        this.viewHolderFactory = viewHolderFactory;
        this.experimentConfig = experimentConfig;
    }

    /**
     * Click handler for chat and message rows. If no listener is set, the click is dropped.
     */
    public static final void onChatItemClick(SearchResultsAdapter adapter, SearchItem item) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Listener listener = adapter.listener;
        if (listener != null) {
            Intrinsics.checkNotNullExpressionValue(item, "item");
            listener.onItemClick(item);
        }
    }

    public static final void onUserItemClick(SearchResultsAdapter adapter, SearchItem item) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Listener listener = adapter.listener;
        if (listener != null) {
            Intrinsics.checkNotNullExpressionValue(item, "item");
            listener.onItemClick(item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The header row reads nothing from the cursor. A null permission state leaves the header
        // unbound.
        if (viewHolder instanceof PermissionHeaderViewHolder) {
            PermissionState permissionState = this.permissionState;
            if (permissionState != null) {
                ((PermissionHeaderViewHolder) viewHolder).bind(permissionState);
            }
        } else {
            SearchItemCursor cursor = this.cursor;
            if (cursor != null) {
                // Cursor positions exclude the header. With the header shown, adapter position 3
                // reads cursor row 2.
                cursor.moveToPosition(toCursorPosition(position));
            }
            SearchItemCursor currentCursor = this.cursor;
            SearchItem item;
            if (currentCursor != null) {
                item = currentCursor.getItem();
            } else {
                item = null;
            }
            // The holder is cast by item type. This relies on getItemViewType having chosen the
            // matching holder for the same position.
            if (item instanceof SearchItem.ChatItem) {
                ((ChatSearchViewHolder) viewHolder).bind(item);
            } else if (item instanceof SearchItem.MessageItem) {
                ((BaseViewHolder<SearchItem.MessageItem, Void>) viewHolder).bind((SearchItem.MessageItem) item);
            } else {
                // A null item, as when the cursor is null, also reaches this check and throws.
                if (!(item instanceof SearchItem.UserItem)) {
                    throw new IllegalArgumentException("Unsupported item " + item);
                }
                ((UserItemViewHolder) viewHolder).bind(item);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        BindableViewHolder holder;
        // Only 0 (user), 1 (chat), 2 (header) and 3 (message) are valid. Any other view type throws.
        if (viewType == 3) {
            SearchResultsAdapter adapter = this;
            // Message rows reuse the chat click handler.
            return viewHolderFactory.createMessageViewHolder(viewGroup, item -> onChatItemClick(adapter, item));
        }
        if (viewType != 0) {
            if (viewType != 1) {
                if (viewType != 2) {
                    String message = "Unsupported viewType " + viewType;
                    throw new IllegalArgumentException(message);
                }
                // attachToRoot is false because RecyclerView attaches the view itself.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shared_utils_permission_header, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                final class OnPermissionClick extends Lambda implements Function0 {
                    public final void requestPermission() {
                        // The listener is read at click time, not when the holder is made, so a
                        // later setListener takes effect.
                        Listener listener = SearchResultsAdapter.this.getListener();
                        if (listener != null) {
                            listener.onRequestPermission();
                        }
                    }

                    @Override
                    public Object invoke() {
                        requestPermission();
                        return Unit.INSTANCE;
                    }

                    public OnPermissionClick() {
                        super(0);
                    }
                }
                OnPermissionClick onPermissionClick = new OnPermissionClick();
                return new PermissionHeaderViewHolder(view, onPermissionClick);
            }
            SearchResultsAdapter adapter = this;
            holder = viewHolderFactory.createChatViewHolder(viewGroup, item -> onChatItemClick(adapter, item));
        } else {
            SearchResultsAdapter adapter = this;
            holder = viewHolderFactory.createUserViewHolder(viewGroup, item -> onUserItemClick(adapter, item));
        }
        return holder;
    }

    // The permission header, when shown, takes adapter position 0.
    public final int toCursorPosition(int position) {
        return hasHeader() ? position - 1 : position;
    }

    /**
     * True only when the experiment flag is on and the permission state is known and not GRANTED.
     * With the flag off, the header never shows.
     */
    public final boolean hasHeader() {
        if (ExperimentFlags.isPermissionHeaderEnabled(experimentConfig)) {
            PermissionState state = permissionState;
            if (state != null && state != PermissionState.GRANTED) {
                return true;
            }
        }
        return false;
    }

    public final Listener getListener() {
        return listener;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Refreshes only on an actual change, since the header may appear or vanish. Setting the same
     * state twice does nothing.
     */
    public final void setPermissionState(PermissionState permissionState) {
        PermissionState oldState = this.permissionState;
        this.permissionState = permissionState;
        if (oldState != permissionState) {
            notifyDataSetChanged();
        }
    }

    public final void setSearchResult(SearchResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // setSearchResult and setResultList both wrap their input in a cursor and go through
        // setCursor.
        setCursor(SearchItemCursor.Companion.fromSearchResult(result));
    }

    /**
     * Refreshes the whole list on every call, even for the same cursor.
     */
    public final void setCursor(SearchItemCursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    public final void setResultList(List<? extends SearchItem> result) {
        Intrinsics.checkNotNullParameter(result, "result");
        setCursor(SearchItemCursor.Companion.fromItems(result));
    }

    @Override
    public int getItemCount() {
        SearchItemCursor cursor = this.cursor;
        // Example: 5 cursor rows plus a shown header give 6 positions.
        return (cursor != null ? cursor.getCount() : 0) + (hasHeader() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while hasHeader holds. Otherwise it is the first cursor
        // row.
        if (hasHeader() && position == 0) {
            return 2;
        }
        SearchItemCursor cursor = this.cursor;
        if (cursor != null) {
            cursor.moveToPosition(toCursorPosition(position));
        }
        SearchItemCursor currentCursor = this.cursor;
        SearchItem item;
        if (currentCursor != null) {
            item = currentCursor.getItem();
        } else {
            item = null;
        }
        int viewType;
        if (item instanceof SearchItem.UserItem) {
            viewType = 0;
        } else if (item instanceof SearchItem.MessageItem) {
            viewType = 3;
        } else {
            // Null or unknown items throw, as in onBindViewHolder.
            if (!(item instanceof SearchItem.ChatItem)) {
                throw new IllegalArgumentException("Unsupported item " + item);
            }
            viewType = 1;
        }
        return viewType;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public interface Listener {
        void onItemClick(SearchItem item);

        void onRequestPermission();
    }
}

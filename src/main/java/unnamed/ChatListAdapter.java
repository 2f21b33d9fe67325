/*
 * RecyclerView adapter that shows a single chats container item, whose holder comes from the
 * injected ContainerComponent.Builder. The chats array only decides whether that item exists.
 * setChats stores a copy and refreshes the list, and onBindViewHolder only tags the item view.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.messaging.R;
import com.yandex.messaging.internal.entities.ChatData;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ChatListAdapter extends RecyclerView.Adapter<ContainerViewHolder> {
    public ChatData[] chats;
    public final ContainerComponent.Builder viewHolderBuilder;

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, which onCreateViewHolder asserts on.
        return R.id.messaging_ui_chats_container;
    }

    public ChatListAdapter(ContainerComponent.Builder viewHolderBuilder) {
        Intrinsics.checkNotNullParameter(viewHolderBuilder, "viewHolderBuilder");
        this.viewHolderBuilder = viewHolderBuilder;
    }

    @Override
    public ContainerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Assertions.assertEquals(R.id.messaging_ui_chats_container, viewType);
        return this.viewHolderBuilder.parent(parent).build().getViewHolder();
    }

    @Override
    public void onBindViewHolder(ContainerViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The Boolean tag under messaging_ui_bound_marker marks the container view as bound; no
        // chat data is bound here.
        holder.itemView.setTag(R.id.messaging_ui_bound_marker, Boolean.TRUE);
    }

    // One container item, unless the chats are known and there are none.
    @Override
    public int getItemCount() {
        ChatData[] chats = this.chats;
        boolean isEmpty = false;
        if (chats != null) {
            Intrinsics.checkNotNull(chats);
            if (chats.length == 0) {
                isEmpty = true;
            }
        }
        return !isEmpty ? 1 : 0;
    }

    public final void setChats(ChatData[] chats) {
        ChatData[] chatsCopy;
        if (chats != null) {
            // Storing a copy means later changes to the caller's array don't alter the item count.
            // A null input stays null, which still counts as one item.
            chatsCopy = Arrays.copyOf(chats, chats.length);
            Intrinsics.checkNotNullExpressionValue(chatsCopy, "copyOf(this, size)");
        } else {
            chatsCopy = null;
        }
        this.chats = chatsCopy;
        notifyDataSetChanged();
    }
}

package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.messaging.internal.entities.ChatData;

import java.util.Arrays;

/**
 * Shows one container item for the chat list, not one row per chat.
 */
public final class ChatListAdapter extends RecyclerView.Adapter<ContainerViewHolder> {
    public ChatData[] chats;
    public final ContainerComponent.Builder viewHolderBuilder;

    @Override
    public int getItemViewType(int position) {
        return ViewIds.chatsContainer;
    }

    public ChatListAdapter(ContainerComponent.Builder viewHolderBuilder) {
        ei6.f(viewHolderBuilder, "viewHolderBuilder");
        this.viewHolderBuilder = viewHolderBuilder;
    }

    @Override
    public ContainerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ei6.f(parent, "parent");
        // getItemViewType only ever returns the container type, so no other type is expected here.
        Diagnostics.assertEquals(ViewIds.chatsContainer, viewType);
        return this.viewHolderBuilder.parent(parent).build().getViewHolder();
    }

    @Override
    public void onBindViewHolder(ContainerViewHolder holder, int position) {
        ei6.f(holder, "holder");
        // Binding only tags the view as bound; no chat data is bound here.
        holder.itemView.setTag(ViewIds.boundMarker, Boolean.TRUE);
    }

    // One container item, unless the chats are known and there are none.
    @Override
    public int getItemCount() {
        ChatData[] chatDataArr = this.chats;
        boolean isEmpty = false;
        if (chatDataArr != null) {
            ei6.c(chatDataArr);
            if (chatDataArr.length == 0) {
                isEmpty = true;
            }
        }
        // A null array counts as not empty, so the container is shown before the chats are known.
        return !isEmpty ? 1 : 0;
    }

    public final void setChats(ChatData[] chats) {
        ChatData[] chatDataArr;
        if (chats != null) {
            // A copy is stored, so later changes to the caller's array do not change the item
            // count.
            chatDataArr = Arrays.copyOf(chats, chats.length);
            ei6.e(chatDataArr, "copyOf(this, size)");
        } else {
            chatDataArr = null;
        }
        this.chats = chatDataArr;
    }
}

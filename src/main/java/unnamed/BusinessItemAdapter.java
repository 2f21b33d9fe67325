/*
 * RecyclerView adapter that shows a changeable list of BusinessItem entries as user carousel
 * cells. Holders come from a provider-supplied builder and get a delegate whose remove callback
 * calls removeItem, so a cell can delete its own row. addItemToTop and removeItem change one row
 * and send matching fine-grained notifications. updateUsers replaces the whole list from guids and
 * refreshes every row, but only when the content actually differs.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.messaging.internal.entities.BusinessItem;

import java.util.ArrayList;
import java.util.Collection;

public final class BusinessItemAdapter extends RecyclerView.Adapter<UserCarouselViewHolder> {
    public final ArrayList<BusinessItem> items;
    public final UserCarouselBuilderProvider builderProvider;

    public BusinessItemAdapter(UserCarouselBuilderProvider builderProvider) {
        super();
        Intrinsics.checkNotNullParameter(builderProvider, "builderProvider");

        this.builderProvider = builderProvider;
        this.items = new ArrayList();
    }

    @Override
    public UserCarouselViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Each holder gets its own anonymous delegate bound to this adapter, so a cell's remove
        // action edits this list.
        UserCarouselViewHolderDelegate delegate = new UserCarouselViewHolderDelegate() {
            @Override
            public void onRemove(BusinessItem item) {
                Intrinsics.checkNotNullParameter(item, "item");
                BusinessItemAdapter.this.removeItem(item);
            }
        };
        UserCarouselViewHolder viewHolder = this.builderProvider.builder().parent(parent).delegate(delegate).build().viewHolder();

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserCarouselViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object element = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(element, "items[position]");
        BusinessItem businessItem = (BusinessItem)element;
        holder.bind(new UserCarouselViewHolder.UserCarouselViewHolderData(businessItem));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void addItemToTop(BusinessItem businessItem) {
        Intrinsics.checkNotNullParameter(businessItem, "item");
        // Duplicates, judged by equals, are skipped, so adding an item that is already present
        // does nothing and sends no notification.
        if (!this.items.contains(businessItem)) {
            this.items.add(0, businessItem);
            this.notifyItemInserted((0));
        }

    }

    public final void removeItem(BusinessItem businessItem) {
        Intrinsics.checkNotNullParameter(businessItem, "item");
        // Removes the first equal element; an item that is not found (index -1) is ignored.
        int index = this.items.indexOf(businessItem);
        if (index >= 0) {
            this.items.remove(index);
            this.notifyItemRemoved(index);
        }

    }

    public final void updateUsers(String[] guids) {
        Intrinsics.checkNotNullParameter(guids, "guids");

        Collection users = new ArrayList(guids.length);
        for (String guid : guids) {
            users.add(new BusinessItem.User(guid));
        }
        // List equality compares elements in order, so the same guids in the same order cause no
        // refresh, while a reordering does.
        if (!Intrinsics.areEqual(this.items, users)) {
            this.items.clear();
            this.items.addAll(users);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Returns the live backing list; changes made through it bypass the adapter's notifications.
     */
    public final ArrayList<BusinessItem> getItems() {
        return this.items;
    }
}

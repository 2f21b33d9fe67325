/*
 * RecyclerView adapter that shows MenuItemList items as rows with a tinted icon and title.
 * updateItems replaces the backing list and then reports a full data change. Each holder binds one
 * item and applies the colour from ThemeColorsBase to both its text and its icon. A tap on the
 * row's click area sends the bound item to the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter2 extends RecyclerView.Adapter<UserListAdapter2.UserViewHolder> {
   public final ThemeColorsBase colors;
   public final UserListAdapter2.ItemClickListener listener;
   /**
    * The adapter's own list; setItems clears it and copies the passed items in, so later changes
    * to the caller's list are not seen.
    */
   public final List<MenuItemList.Item> items = new ArrayList<>();

   public UserListAdapter2(UserListAdapter2.ItemClickListener listener, ThemeColorsBase colors) {
      super();
      this.listener = listener;
      this.colors = colors;
   }

   @Override
   public void onBindViewHolder(UserListAdapter2.UserViewHolder holder, int position) {
      holder.bind(this.items.get(position));
   }

   @Override
   public UserListAdapter2.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new UserListAdapter2.UserViewHolder(
         LayoutInflater.from(parent.getContext()).inflate(ListLayouts.action_item, parent, false), this.listener, this.colors
      );
   }

   /**
    * Replaces the contents without notifying the RecyclerView; callers must use updateItems or
    * notify it themselves, or the view keeps showing the old rows.
    */
   public final void setItems(MenuItemList itemList) {
      this.items.clear();
      this.items.addAll(itemList);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   public void updateItems(MenuItemList itemList) {
      this.setItems(itemList);
      // A full change notice makes the RecyclerView rebind every visible row, whatever actually
      // changed.
      this.notifyDataSetChanged();
   }

   public interface ItemClickListener {
      void onItemClick(MenuItemList.Item item);
   }

   public static class UserViewHolder extends RecyclerView.ViewHolder {
      public final UserListAdapter2.ItemClickListener listener;
      public final ThemeColorsBase colorProvider;
      public final Context context;
      public final TextView titleView;
      public MenuItemList.Item item;

      /**
       * The click area is wired once per holder; the handler reads whatever item is bound at tap
       * time, so rebinding changes what a tap reports.
       */
      public UserViewHolder(View itemView, UserListAdapter2.ItemClickListener listener, ThemeColorsBase colorProvider) {
         super(itemView);
         this.context = itemView.getContext();
         this.listener = listener;
         this.titleView = (TextView)ViewInflater.find(itemView, ListIds.title);
         this.colorProvider = colorProvider;
         UserListAdapter2.UserViewHolder holder = this;
         ViewInflater.find(itemView, ListIds.click_area).setOnClickListener(view -> holder.onMenuClick(view));
      }

      private void onMenuClick(View v) {
         this.dispatchClick();
      }

      public void bind(MenuItemList.Item item) {
         this.item = item;
         // The colour is looked up on every bind from the provider's resource id and applied to
         // both the title text and the icon.
         int color = this.itemView.getResources().getColor(this.colorProvider.getColorRes());
         this.titleView.setTextColor(color);
         Drawable icon = this.loadIcon(item.getIconRes(), color);
         this.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, (Drawable)null, (Drawable)null, (Drawable)null);
         this.titleView.setText(item.getTitle());
      }

      /**
       * mutate() gives this drawable its own state, so the colour filter does not tint other
       * drawables from the same resource; SRC_ATOP paints the colour only where the icon is drawn.
       */
      public final Drawable loadIcon(int iconRes, int color) {
         Drawable drawable = Drawables.get(this.context.getResources(), iconRes, this.context.getTheme()).mutate();
         drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
         drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
         return drawable;
      }

      /**
       * Does nothing when no listener was supplied or no item has been bound yet.
       */
      public void dispatchClick() {
         UserListAdapter2.ItemClickListener listener = this.listener;
         if (listener != null) {
            MenuItemList.Item item = this.item;
            if (item != null) {
               listener.onItemClick(item);
            }
         }
      }
   }
}

package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayDeque;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * A ViewPager adapter over view holders (PagedAdapter, ImageViewerAdapter): a page is its holder's
 * view, bound to the page's position; the holders of pages the pager drops are bound again to the
 * pages it asks for later instead of new ones being made.
 */
public abstract class RecyclablePagerAdapter<VH extends RecyclablePagerAdapter.ViewHolder> extends PagerAdapter {
    private final ArrayDeque<VH> recycled = new ArrayDeque<>();
    private final Map<View, VH> shown = new IdentityHashMap<>();

    public abstract int getItemCount();

    public abstract VH onCreateViewHolder(ViewGroup container);

    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    public final int getCount() {
        return getItemCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VH holder = recycled.poll();
        if (holder == null) {
            holder = onCreateViewHolder(container);
        }
        onBindViewHolder(holder, position);
        container.addView(holder.view);
        shown.put(holder.view, holder);
        return holder.view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        VH holder = shown.remove(view);
        if (holder != null) {
            recycled.push(holder);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** A page's view. */
    public static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}

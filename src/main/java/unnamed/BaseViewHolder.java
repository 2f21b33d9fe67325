package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row holder that knows the key of the item it shows ({@code K}) and what else it was
 * bound with ({@code D}).
 */
public abstract class BaseViewHolder<K, D> extends RecyclerView.ViewHolder {

    private K key;
    private D data;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public final K getKey() {
        return key;
    }

    public final void setKey(K key) {
        this.key = key;
    }

    public final D getData() {
        return data;
    }

    public final void setData(D data) {
        this.data = data;
    }

    /** Whether {@code a} and {@code b} stand for the same item. */
    public abstract boolean areItemsTheSame(K a, K b);

    /** Called when the row is recycled; holders end their loads here. */
    public void onRecycled() {
    }
}

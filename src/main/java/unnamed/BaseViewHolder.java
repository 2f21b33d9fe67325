package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * A list row holder that knows the key of the item it shows ({@code K}) and what else it was
 * bound with ({@code D}). A holder bound with {@link #bind} is attached (onBrickAttach) while its
 * row is on screen with a key, and detached (onBrickDetach, its brickScope cancelled) when the row
 * leaves the screen or is bound to another key.
 */
public abstract class BaseViewHolder<K, D> extends RecyclerView.ViewHolder {

    private K key;
    private D data;
    private boolean following;
    private boolean attached;
    private CoroutineScope brickScope;
    private final View.OnAttachStateChangeListener rowAttachment = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            attach();
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            detach();
        }
    };

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Shows the item {@code key}: a row on screen leaves its previous item first. */
    public final void bind(K key) {
        if (!following) {
            following = true;
            itemView.addOnAttachStateChangeListener(rowAttachment);
        }
        detach();
        this.key = key;
        if (itemView.isAttachedToWindow()) {
            attach();
        }
    }

    private void attach() {
        if (attached || key == null) return;
        attached = true;
        onBrickAttach();
    }

    private void detach() {
        if (!attached) return;
        attached = false;
        onBrickDetach();
        if (brickScope != null) {
            CoroutineScopeKt.cancel(brickScope, null);
            brickScope = null;
        }
    }

    /** The row's item is shown: the holder starts following it. */
    public void onBrickAttach() {
    }

    /** The row's item is no longer shown. */
    public void onBrickDetach() {
    }

    /** The scope of the holder's work while attached. */
    public final CoroutineScope getBrickScope() {
        if (brickScope == null) {
            brickScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
        }
        return brickScope;
    }

    /** The view the holder's log entries are kept on. */
    public final View getLogTarget() {
        return itemView;
    }

    /** The key of the item of a bound holder. */
    @NonNull
    public final K key() {
        return key;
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

/*
 * List item whose view is a plain View set to GONE, so it takes no space on screen. On binding it
 * runs BaseViewItem's M and then calls the optional BindListener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HiddenViewItem extends BaseViewItem {

    /**
     * Nullable; once clearListener sets it to null, binding runs only super.M.
     */
    public @Nullable BindListener listener;

    public HiddenViewItem(int id, BindListener listener) {
        super(id);
        this.listener = listener;
        Q(true);
    }

    @Override
    public void M(RecyclerView.e0 holder) {
        super.M(holder);
        if (listener != null) {
            listener.onBind();
        }
    }

    @Override
    public View T(ViewGroup parent) {
        View view = new View(parent.getContext());
        view.setVisibility(View.GONE);
        return view;
    }

    @Override
    public long s(int id) {
        return t(id);
    }

    public void clearListener() {
        this.listener = null;
    }

    public interface BindListener {
        void onBind();
    }
}

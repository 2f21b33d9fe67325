/*
 * Wraps a recycler row inflated from the container item layout into the given parent; the null
 * check runs after inflation because super must come first.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ContainerViewHolder extends RecyclerView.ViewHolder {
    public ContainerViewHolder(ViewGroup containerView) {
        super(ViewInflater.inflate(containerView, R.layout.msg_container_item));
        Intrinsics.checkNotNullParameter(containerView, "containerView");
    }
}

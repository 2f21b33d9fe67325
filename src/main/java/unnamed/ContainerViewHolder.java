package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class ContainerViewHolder extends RecyclerView.ViewHolder {
    public ContainerViewHolder(ViewGroup containerView) {
        super(ViewInflater.inflate(containerView, ResourceIds2.container_item));
        // The check can only follow super(), so inflate has already received containerView.
        ParameterChecks.checkParameter(containerView, "containerView");
    }
}

package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewExtensionsKt {
    public static final int adapterHashOffset(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, int i) {
        Intrinsics.checkNotNullParameter(adapter, "<this>");
        // Adds the adapter's hash code to i. Int overflow wraps silently.
        return i + adapter.hashCode();
    }
}

package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewExtensionsKt {
    public static final int adapterHashOffset(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, int value) {
        Intrinsics.checkNotNullParameter(adapter, "<this>");
        // Adds the adapter's hash code to value. Int overflow wraps silently.
        return value + adapter.hashCode();
    }
}

/*
 * Checks whether a view's immediate parent is this exact ViewGroup.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewGroupKt {
    public static final boolean isDirectChild(final ViewGroup viewGroup, final View view) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        Intrinsics.checkNotNullParameter(view, "child");
        final ViewParent parent = view.getParent();
        final ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        // Reference comparison: a deeper descendant, or a view whose parent is null or not a
        // ViewGroup, gives false.
        return parentGroup == viewGroup;
    }
}

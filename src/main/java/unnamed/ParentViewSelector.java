/*
 * Step function for walking up a view tree. It returns the view's parent when that parent is
 * itself a View, and null otherwise, which ends a generateSequence walk.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParentViewSelector extends Lambda<View> implements Function1<View, View> {
    public static final ParentViewSelector INSTANCE = new ParentViewSelector();

    @Override
    public final View invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewParent parent = view.getParent();
        // A ViewParent that is not a View gives null, so the walk stops at the top of the
        // hierarchy.
        return parent instanceof View ? (View)parent : null;
    }

    public ParentViewSelector() {
        super(1);
    }
}

package unnamed;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTagsKt {

    // Walks up from the view through its parents and returns the first owner stored in a tag.
    public static final ViewTreeOwner findViewTreeOwner(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return (ViewTreeOwner) SequenceOpsKt.firstOrNull(
                SequenceOpsKt.mapNotNull(
                        SequenceBuildersKt.generateSequence(view, ParentViewSelector.INSTANCE),
                        TagViewSelector.INSTANCE));
    }

    /**
     * Stores the owner under R.id.view_tree_owner, where findViewTreeOwner finds it from this view
     * or any descendant. Passing null clears it.
     */
    public static final void setViewTreeOwner(View view, ViewTreeOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(R.id.view_tree_owner, owner);
    }
}

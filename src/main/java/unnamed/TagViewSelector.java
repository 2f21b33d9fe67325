/*
 * Reads the ViewTreeOwner stored under the R.id.view_tree_owner tag of a view. It returns null
 * when the tag is missing or holds some other type, so a mapNotNull walk skips such views.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TagViewSelector extends Lambda<ViewTreeOwner> implements Function1<View, ViewTreeOwner> {
    public static final TagViewSelector INSTANCE = new TagViewSelector();

    @Override
    public final ViewTreeOwner invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Object tag = view.getTag(R.id.view_tree_owner);
        return tag instanceof ViewTreeOwner ? (ViewTreeOwner)tag : (ViewTreeOwner)null;
    }

    public TagViewSelector() {
        super(1);
    }
}

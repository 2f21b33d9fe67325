/*
 * RecyclerView decoration that draws a divider drawable along the top edge of each visible child
 * whose tag under R.id.dividerTag is Boolean true. The drawable is either given directly or loaded
 * from a resource id using the context's theme. A single Rect is reused to hold each child's
 * transformed bounds while drawing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
   public final Drawable divider;
   /**
    * Scratch rectangle that is overwritten for each child on every draw pass, so no Rect is
    * allocated per frame.
    */
   public final Rect bounds;

   @Override
   public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(state, "state");
      RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
      if (layoutManager == null) {
         return;
      }

      int count = parent.getChildCount();

      // Starts at 1, so the first attached child never gets a divider, even when tagged.
      for(int i = 1; i < count; ++i) {
         View child = parent.getChildAt(i);
         // Passing true applies the child's transform, so the divider follows a translated or
         // animating item.
         layoutManager.getTransformedBoundingBox(child, true, this.bounds);
         Object tag = child.getTag(R.id.dividerTag);
         Boolean showDivider = tag instanceof Boolean ? (Boolean)tag : null;

         // A missing tag or a non-Boolean tag becomes null, and areEqual treats null as not true.
         if (Intrinsics.areEqual(showDivider, true)) {
            Rect bounds = this.bounds;
            int top = bounds.top;
            // The divider spans the child's full width and is its intrinsic height tall from the
            // child's top; e.g. top 200 and height 2 give 200 to 202.
            this.divider.setBounds(bounds.left, top, bounds.right, this.divider.getIntrinsicHeight() + top);
            this.divider.draw(canvas);
         }
      }

   }

   public DividerItemDecoration2(Drawable divider) {
      super();
      Intrinsics.checkNotNullParameter(divider, "divider");
      this.divider = divider;
      this.bounds = new Rect();
   }

   public DividerItemDecoration2(Context context, int res) {
      this(loadDivider(context, res));
   }

   private static Drawable loadDivider(Context context, int res) {
      Intrinsics.checkNotNullParameter(context, "context");
      Drawable drawable = context.getResources().getDrawable(res, context.getTheme());
      Intrinsics.checkNotNullExpressionValue(drawable, "context.resources.getDra\u2026  context.theme\n        )");
      return drawable;
   }
}

/*
 * Slides a floating action button out below its position while the list scrolls down, and back
 * while it scrolls up, each time with a 100 ms linear animation. The animation callbacks set
 * state: 1 while showing, 2 shown, 3 while hiding, 4 hidden. A new animation starts only when the
 * scroll direction goes against the current state, and any running animation is cancelled first.
 * currentAnimator holds the animation in flight so that it can be cancelled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabScrollListener extends RecyclerView.OnScrollListener {
   public Animator currentAnimator;
   public int state;
   public FloatingActionButton fab;
   public int bottomOffset;

   public final boolean isHiddenOrHiding() {
      return this.state >= 3;
   }

   public final boolean isShownOrShowing() {
      return this.state <= 2;
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      // A dy of 0 counts as upward, so a zero-length scroll brings a hidden button back.
      boolean up = dy <= 0;
      int bottomMargin = ((ViewGroup.MarginLayoutParams)this.fab.getLayoutParams()).bottomMargin;
      if (up) {
         // Further scroll events in the same direction do nothing, because the state already
         // matches.
         if (this.isHiddenOrHiding()) {
            // Cancelling first means only one of the two animations drives the button at a time.
            this.cancelCurrentAnimation();
            this.fab.animate().translationY(0.0F).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
               @Override
               public void onAnimationStart(Animator animation) {
                  FabScrollListener.this.state = 1;
                  FabScrollListener.this.currentAnimator = animation;
               }

               @Override
               public void onAnimationEnd(Animator animation) {
                  FabScrollListener.this.state = 2;
                  FabScrollListener.this.currentAnimator = null;
               }
            }).setDuration(100L).start();
         }
      } else if (this.isShownOrShowing()) {
         this.cancelCurrentAnimation();
         // The button moves down by its bottom margin plus its height plus bottomOffset; e.g. 16 +
         // 56 + 8 = 80 px.
         this.fab.animate().translationY((float)(bottomMargin + this.fab.getHeight() + this.bottomOffset)).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
               FabScrollListener.this.state = 3;
               FabScrollListener.this.currentAnimator = animation;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
               FabScrollListener.this.state = 4;
               FabScrollListener.this.currentAnimator = null;
            }
         }).setDuration(100L).start();
      }
   }

   public final void cancelCurrentAnimation() {
      if (this.currentAnimator != null) {
         this.currentAnimator.cancel();
         this.currentAnimator = null;
      }

   }

   public FabScrollListener(FloatingActionButton fab, int bottomOffset) {
      // Starts at 2, shown, so the first downward scroll hides the button and an upward one does
      // nothing.
      this.state = 2;
      this.fab = fab;
      this.bottomOffset = bottomOffset;
   }
}

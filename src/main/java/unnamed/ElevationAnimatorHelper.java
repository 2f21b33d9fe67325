/*
 * Builds a three-entry StateListAnimator that drives the view's elevation property, then installs
 * it on the view, replacing any animator the view had.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.view.View;

/**
 * A helper for animating the elevation of a view through a state list animator.
 */
public class ElevationAnimatorHelper {

  public static final int[] STATE_LIST_ANIMATOR_ATTRS =
      new int[] {
        android.R.attr.stateListAnimator
      };

  public static void applyElevationAnimator(View view, float restingElevation) {
    // The duration is read once from resources and shared by the two animated entries.
    int animationDuration =
        view.getResources().getInteger(R.integer.elevation_animation_duration);

    StateListAnimator stateListAnimator = new StateListAnimator();
    // Entries are matched in the order they are added and the first match wins, so this more
    // specific entry must come before the plain enabled one. It requires enabled and
    // elevation_enabled_state to be set, and the minus sign requires elevation_disabled_state to
    // be unset.
    stateListAnimator.addState(
        new int[] {
          android.R.attr.state_enabled,
          R.attr.elevation_enabled_state,
          -R.attr.elevation_disabled_state
        },
        ObjectAnimator.ofFloat(view, "elevation", 0).setDuration(animationDuration));
    // Resting elevation while enabled
    stateListAnimator.addState(
        new int[] {android.R.attr.state_enabled},
        ObjectAnimator.ofFloat(view, "elevation", restingElevation).setDuration(animationDuration));
    // Default state animator
    stateListAnimator.addState(
        new int[] {}, ObjectAnimator.ofFloat(view, "elevation", 0).setDuration(0));

    view.setStateListAnimator(stateListAnimator);
  }
}

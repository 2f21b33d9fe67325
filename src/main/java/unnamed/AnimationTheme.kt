/*
 * Holds six raw resource ids for the enter and exit animations used on open, forward close and
 * back close, each defaulting to 0, as a Parcelable data class. It implements
 * AnimationThemeSource, and from() turns any such source into this concrete form.
 */
package unnamed

import android.os.Parcelable
import androidx.annotation.RawRes
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class AnimationTheme(
  @RawRes override val openEnterAnimation: Int = 0,
  @RawRes override val openExitAnimation: Int = 0,
  @RawRes override val closeForwardEnterAnimation: Int = 0,
  @RawRes override val closeForwardExitAnimation: Int = 0,
  @RawRes override val closeBackEnterAnimation: Int = 0,
  @RawRes override val closeBackExitAnimation: Int = 0
) : Parcelable,
    AnimationThemeSource {
  companion object {
    /**
     * Copies the six values field by field, so the result can travel in a Bundle even if the given
     * source is not Parcelable.
     */
    fun from(passportAnimationTheme: AnimationThemeSource) =
        AnimationTheme(
            passportAnimationTheme.openEnterAnimation,
            passportAnimationTheme.openExitAnimation,
            passportAnimationTheme.closeForwardEnterAnimation,
            passportAnimationTheme.closeForwardExitAnimation,
            passportAnimationTheme.closeBackEnterAnimation,
            passportAnimationTheme.closeBackExitAnimation
        )
  }
}

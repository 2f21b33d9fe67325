/*
 * Holds the six animation resource ints used for open and close screen transitions, and implements
 * the public PassportAnimationTheme interface so the values can travel in a Parcel. writeToParcel
 * writes the six ints in declaration order, and AnimationThemeCreator reads them back by position
 * in that same order, so the two must change together. fromPassport copies any
 * PassportAnimationTheme implementation into this parcelable class. Every field defaults to 0.
 */
package com.yandex.passport.internal

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PassportAnimationTheme

data class AnimationTheme(
    override val openEnterAnimation: Int = 0,
    override val openExitAnimation: Int = 0,
    override val closeForwardEnterAnimation: Int = 0,
    override val closeForwardExitAnimation: Int = 0,
    override val closeBackEnterAnimation: Int = 0,
    override val closeBackExitAnimation: Int = 0
) : Parcelable, PassportAnimationTheme {

    /**
     * Returns 0 because the parcel holds only ints and no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match the order of the constructor parameters, because
        // createFromParcel reads the values back by position.
        out.run {
            writeInt(openEnterAnimation)
            writeInt(openExitAnimation)
            writeInt(closeForwardEnterAnimation)
            writeInt(closeForwardExitAnimation)
            writeInt(closeBackEnterAnimation)
            writeInt(closeBackExitAnimation)
        }
    }

    class AnimationThemeCreator : Parcelable.Creator<AnimationTheme> {
        /**
         * Six sequential readInt calls fill the constructor parameters in order, which mirrors
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): AnimationTheme =
            AnimationTheme(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<AnimationTheme?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AnimationTheme> = AnimationThemeCreator()

        /**
         * Copies each value, so a caller's own PassportAnimationTheme implementation can be turned
         * into this parcelable form.
         */
        internal fun fromPassport(passportAnimationTheme: PassportAnimationTheme): AnimationTheme =
            AnimationTheme(
                passportAnimationTheme.openEnterAnimation,
                passportAnimationTheme.openExitAnimation,
                passportAnimationTheme.closeForwardEnterAnimation,
                passportAnimationTheme.closeForwardExitAnimation,
                passportAnimationTheme.closeBackEnterAnimation,
                passportAnimationTheme.closeBackExitAnimation,
            )
    }
}

/*
 * Captures the new-design and new-logo decisions once, along with a metrica map built with those
 * decisions as overrides, so the map carries the narrowed values and not the raw flag values. The
 * object moves between components inside a Bundle through Parcelable. writeToParcel and
 * FrozenExperimentsCreator must keep the same order: the entry count, the key and value pairs,
 * then the two booleans as ints.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.R
import com.yandex.passport.api.Theme
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain

class FrozenExperiments(
    val metricaData: Map<String, String>,
    val isNewDesignOnExp: Boolean,
    val isNewLogoOnExp: Boolean,
) : Parcelable {

    /** No experiment of the tree turns the button lock off: the next button stays locked while progress shows. */
    val isButtonLockDisabled: Boolean get() = false

    /**
     * Stored under KEY_FROZEN_EXPERIMENTS; readFromBundle reads it back from the same key.
     */
    fun toBundle() = Bundle().apply { putParcelable(KEY_FROZEN_EXPERIMENTS, this@FrozenExperiments) }

    companion object {

        private const val KEY_FROZEN_EXPERIMENTS = "frozen_experiments"
        private val ruLanguages = listOf("ru")

        fun createFrozenExperiments(
            flagRepository: FlagResolverChain,
            experimentsHolder: ExperimentsStorage,
            appLocaleInfo: AppLocaleInfo,
            context: Context,
            passportTheme: Theme,
        ): FrozenExperiments {
            // For example, the flag is on and the theme is LIGHT_CUSTOM with passportUberLogo set,
            // so the result is false.
            val isNewDesignOn = flagRepository.resolve(FeatureFlags.newDesignOn) && !hasUberLogo(context, passportTheme)
            // Only the exact language "ru" passes; any other language turns the logo off even when
            // the flag is on.
            val isNewLogoOn = flagRepository.resolve(FeatureFlags.newLogoOn) && isRuLocale(appLocaleInfo)

            // Each pair is the flag's key with its formatted value, and a null format becomes "".
            // These pairs are handed to getFilteredLegacyExperiments.
            val metricaData = experimentsHolder.getMetricaMap(
                FeatureFlags.newDesignOn.toOverride(isNewDesignOn),
                FeatureFlags.newLogoOn.toOverride(isNewLogoOn)
            )

            return FrozenExperiments(
                metricaData = metricaData,
                isNewDesignOnExp = isNewDesignOn,
                isNewLogoOnExp = isNewLogoOn,
            )
        }

        fun isRuLocale(appLocaleInfo: AppLocaleInfo): Boolean {
            return ruLanguages.contains(appLocaleInfo.language)
        }

        /**
         * Any theme other than LIGHT_CUSTOM returns false at once. Otherwise the check builds a
         * fresh theme, applies the custom style with force set to true, and tests whether the
         * attribute resolves to a resource id.
         */
        fun hasUberLogo(context: Context, passportTheme: Theme): Boolean {
            if (passportTheme != Theme.LIGHT_CUSTOM) return false

            val customTheme = context.resources.newTheme()
            customTheme.applyStyle(R.style.PassportNext_Theme_Custom, true)
            // ViewHelper.hasThemeResource's test (ViewHelper is not in the build): the attribute names a resource.
            val values = customTheme.obtainStyledAttributes(intArrayOf(R.attr.passportUberLogo))
            try {
                // An unset attribute falls back to -1, so any real resource id counts as a logo.
                return values.getResourceId(0, -1) != -1
            } finally {
                // Runs in finally so the TypedArray is recycled even if the read throws.
                values.recycle()
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FrozenExperiments> = FrozenExperimentsCreator()

        @JvmStatic
        fun readFromBundle(bundle: Bundle): FrozenExperiments {
            // Throws NullPointerException when the bundle has no entry under the key.
            return bundle.getParcelable(KEY_FROZEN_EXPERIMENTS)!!
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(metricaData.size)
        for ((key, value) in metricaData) {
            out.writeString(key)
            out.writeString(value)
        }
        // Booleans are written as 1 or 0; the creator treats any nonzero value as true.
        out.writeInt(if (isNewDesignOnExp) 1 else 0)
        out.writeInt(if (isNewLogoOnExp) 1 else 0)
    }

    class FrozenExperimentsCreator : Parcelable.Creator<FrozenExperiments> {
        override fun createFromParcel(parcel: Parcel): FrozenExperiments {
            val count = parcel.readInt()
            // Entries are kept exactly as read from the parcel
            val metricaData = LinkedHashMap<String?, String?>(count)
            for (i in 0 until count) {
                metricaData[parcel.readString()] = parcel.readString()
            }
            return FrozenExperiments(
                metricaData = metricaData as Map<String, String>,
                isNewDesignOnExp = parcel.readInt() != 0,
                isNewLogoOnExp = parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int) = arrayOfNulls<FrozenExperiments>(size)
    }
}

/*
 * Parcelable parameters of a sloth session; the AuthStep variant is written through
 * SlothVariantParceler. toBundle and fromBundle use the same "SlothParams" key, so a bundle
 * produced by one is read by the other.
 */
package com.yandex.passport.internal.sloth

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.serialization.SlothVariantParceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

@Parcelize
data class SlothParams(
    val variant: @WriteWith<SlothVariantParceler> AuthStep,
    val environment: Environment,
) : Parcelable {

    fun toBundle() = bundleOf("SlothParams" to this)

    companion object {
        // Throws IllegalStateException when the key is absent. The cast throws ClassCastException
        // if a different Parcelable is stored there.
        fun fromBundle(bundle: Bundle): SlothParams {
            val parcelable = bundle.getParcelable<Parcelable>("SlothParams")
                ?: throw IllegalStateException("can't get required parcelable SlothParams")
            return parcelable as SlothParams
        }
    }
}

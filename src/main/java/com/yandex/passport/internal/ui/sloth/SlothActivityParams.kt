/*
 * Holds the launching activity as a plain Activity, together with the SlothParams parsed from its
 * extras bundle.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import android.os.Bundle
import com.yandex.passport.internal.sloth.SlothParams

internal class SlothActivityParams(activity: StandaloneSlothActivity, extras: Bundle) {
    val activity: Activity = activity
    val params: SlothParams = SlothParams.fromBundle(extras)
}

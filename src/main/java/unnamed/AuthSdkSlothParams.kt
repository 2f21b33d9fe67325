/*
 * Holds an AuthSdkSlothActivity with its launch extras, exposing the activity as a plain Activity
 * and the extras parsed into SlothParams.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import com.yandex.passport.internal.sloth.SlothParams
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothActivity

class AuthSdkSlothParams(private val authSdkSlothActivity: AuthSdkSlothActivity, extras: Bundle) {

    val activity: Activity get() = authSdkSlothActivity

    val args = SlothParams.fromBundle(extras)

}

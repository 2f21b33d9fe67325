package unnamed

import android.app.Activity
import android.os.Bundle
import com.yandex.passport.internal.sloth.SlothParams

/**
 * What the web card screen gives its component (createWebCardSlothComponent): the activity and the
 * sloth params of its extras.
 */
class WebCardSlothParams(val activity: Activity, extras: Bundle) {

    /**
     * Read from the extras once, when this object is constructed.
     */
    val params: SlothParams = SlothParams.fromBundle(extras)
}

/*
 * Supplies SlothParams and a SlabSheet that may be null.
 */
package unnamed

import com.yandex.passport.internal.sloth.SlothParams

interface UiParamsHolder {
    fun getParams(): SlothParams

    fun getUi(): SlabSheet?
}

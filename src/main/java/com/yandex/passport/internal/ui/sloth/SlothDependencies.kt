/*
 * Groups the sloth params, frame holder and slab behind one interface.
 */
package com.yandex.passport.internal.ui.sloth

import com.yandex.passport.internal.sloth.SlothParams

internal interface SlothDependencies {
    val params: SlothParams
    val ui: SlothFrameHolder
    val slab: SlothSlab
}

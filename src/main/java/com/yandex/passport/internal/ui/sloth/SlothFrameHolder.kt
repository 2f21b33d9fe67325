/*
 * A FrameLayout-based SlabUi whose slab() returns the SlothSlab given to its constructor.
 */
package com.yandex.passport.internal.ui.sloth

import android.widget.FrameLayout
import slab.SlabUi

internal class SlothFrameHolder(
    private val slab: SlothSlab
) : SlabUi<FrameLayout>() {

    override fun slab() = slab
}

package unnamed

import com.yandex.passport.internal.sloth.SlothParams

/**
 * Exposes a FrameLayoutSlab together with its SlothParams.
 */
interface UiSettings {
    val ui: FrameLayoutSlab

    val params: SlothParams
}

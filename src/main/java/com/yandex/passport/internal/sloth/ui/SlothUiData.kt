package com.yandex.passport.internal.sloth.ui

import com.yandex.passport.internal.sloth.SlothBridge
import com.yandex.passport.internal.sloth.SlothParams

/**
 * What a sloth slab is bound with: the params of its page and the session's bridge, which gives the
 * urls to load and the events to show, and takes the page's commands and urls.
 */
internal sealed class SlothUiData {
    abstract val params: SlothParams
    abstract val interactor: SlothBridge

    /** A sloth page that fills a screen of its own (the standalone, auth-sdk and web card screens). */
    data class Standalone(
        override val params: SlothParams,
        override val interactor: SlothBridge,
    ) : SlothUiData()
}

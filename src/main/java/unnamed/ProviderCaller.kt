package unnamed

import android.os.Bundle

/** Calls a method of a content provider (the `call()` protocol) and hands back its result bundle. */
interface ProviderCaller {
    fun call(method: String, arg: String?, extras: Bundle?): Bundle?
}

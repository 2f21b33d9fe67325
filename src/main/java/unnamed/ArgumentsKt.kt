/*
 * Spreads an array of key-value pairs into a Bundle through bundleOf.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf

fun Array<out Pair<String, Any?>>.toBundle(): Bundle = bundleOf(*this)

/*
 * Top-level shortcut that hands an Intent straight to IntentResultParser.fromIntent and returns
 * its result.
 */
package unnamed

import android.content.Intent

fun fromIntent(intent: Intent) = IntentResultParser.fromIntent(intent)

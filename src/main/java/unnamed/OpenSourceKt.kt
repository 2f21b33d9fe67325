@file:JvmName("OpenSourceKt")

package unnamed

import android.os.Bundle

/** The source written under "Messaging.Arguments.Source" (as MessagingArguments writes it), or [default]. */
fun getOpenSource(extras: Bundle?, default: Intention): Intention =
    Intention.parseOrDefault(extras?.getString("Messaging.Arguments.Source"), default)

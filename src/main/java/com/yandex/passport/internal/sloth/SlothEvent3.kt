/*
 * A closed set of events for EventDispatcher.dispatch; only CrashEvent carries no data.
 */
package com.yandex.passport.internal.sloth

internal sealed interface SlothEvent3 {

    data class Fail(val runInNative: Boolean) : SlothEvent3

    data class FailedCurrentAuth(val showMessage: Boolean) : SlothEvent3

    object CrashEvent : SlothEvent3

}

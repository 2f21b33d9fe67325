package unnamed

import androidx.lifecycle.LifecycleOwner

/** A component (a service) that moves a lifecycle of its own by hand, for observers of its lifetime. */
interface LifecycleHost : LifecycleOwner

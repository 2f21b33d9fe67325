package passport

import jd.c_2
import rd.d_2
import rd.k_2

/**
 * Pairs a method-call handler and an event handler with attach and dispose hooks.
 */
interface PassportHandle {
    val methodCallHandler: k_2.c_2
    val eventHandler: d_2.d_3
    fun onAttachedToActivity(binding: c_2)
    fun dispose()
}

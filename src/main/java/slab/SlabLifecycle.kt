/*
 * Callbacks a slab receives as its view starts, gains focus, resumes, pauses and detaches.
 */
package slab

import android.content.res.Configuration

interface SlabLifecycle {
    fun onFocusGained()
    fun onDetach()
    fun onPause()
    fun onFocusLost()
    fun onStart()
    fun onConfigurationChanged(cfg: Configuration)
    fun onResume()
}

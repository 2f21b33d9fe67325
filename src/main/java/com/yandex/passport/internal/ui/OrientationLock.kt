/*
 * Pins an activity to its current portrait or landscape orientation while at least one client
 * holds the lock, and unpins it when the last client is released. acquire adds the client to a set
 * and returns a CoroutineScopeHolder built with a callback that releases that client. The lock is
 * applied only when the set goes from empty to non-empty. Because clients is a set, acquiring the
 * same client twice keeps one entry, so a single release removes it.
 */
package com.yandex.passport.internal.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import com.yandex.passport.common.CoroutineScopeHolder

/**
 * Locks the activity to its current orientation while it has active clients.
 *
 * The lock is applied only if the activity orientation is not set.
 */
class OrientationLock(val activity: Activity) {

    private val clients: MutableSet<Client> = mutableSetOf()

    private val hasClients: Boolean
        get() = clients.isNotEmpty()

    private fun applyCurrentOrientationLock() {
        // An orientation the activity already requests is left untouched.
        if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) return

        val orientation =
            when (activity.resources.configuration.orientation) {
                // For example, a landscape configuration becomes SENSOR_LANDSCAPE, which keeps
                // landscape but allows either landscape direction.
                Configuration.ORIENTATION_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                Configuration.ORIENTATION_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                else -> return
            }

        setRequestedOrientation(orientation)
    }

    /**
     * Registers new active client and locks orientation
     */
    fun acquire(client: Client): CoroutineScopeHolder {
        if (!hasClients) applyCurrentOrientationLock()
        clients.add(client)
        return CoroutineScopeHolder { releaseClient(client) }
    }

    private fun releaseClient(client: Client) {
        clients.remove(client)
        if (!hasClients) restoreOrientation()
    }

    private fun restoreOrientation() {
        // Only the two values applyCurrentOrientationLock can set are reset to unspecified; any
        // other requested orientation stays as it is.
        when (activity.requestedOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT ->
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }
    }

    private fun setRequestedOrientation(orientation: Int): Int {
        val previousOrientation = activity.requestedOrientation
        // An IllegalStateException from the setter is swallowed, so acquire and release still
        // finish their bookkeeping.
        try {
            activity.requestedOrientation = orientation
        } catch (_: IllegalStateException) {
            // Ignored; the previous orientation is returned either way.
        }
        return previousOrientation
    }

    enum class Client {
        SLOTH,
        WEBCASE
    }
}

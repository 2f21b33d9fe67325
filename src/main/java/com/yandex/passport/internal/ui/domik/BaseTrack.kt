package com.yandex.passport.internal.ui.domik

import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.properties.LoginProperties

/**
 * The state of one pass through the login wizard. Each screen gets the track in its arguments
 * under "track" ([toBundle]) and hands a changed copy to the next screen.
 */
abstract class BaseTrack(
    open val properties: LoginProperties,
    open val trackId: String?,
    open val login: String?,
    open val password: String?,
    open val phoneNumber: String?
) : Parcelable {

    /** The environment (production, testing, ...) the wizard signs in to. */
    abstract fun getFilter(): Environment

    /** The same pass as a sign-in track, for going over from registration to sign-in. */
    abstract fun toAuthTrack(): DomikTrack

    val environment: Environment
        get() = getFilter()

    val loginProperties: LoginProperties
        get() = properties

    fun requireEnvironment(): Environment = getFilter()

    /** The backend's track id; a step that talks to the backend needs the track to have one. */
    fun requireTrackId(): String = checkNotNull(trackId) { "trackId required" }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(KEY_TRACK, this)
        return bundle
    }

    companion object {
        const val KEY_TRACK = "track"
    }
}

package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser

/**
 * The returned String is taken as-is from parseTrackId.
 */
internal object TrackCreationParser : (Response) -> String {
    override fun invoke(response: Response): String {
        return PassportResponseParser.parseTrackId(response)
    }
}

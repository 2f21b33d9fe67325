package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser

/**
 * Stateless adapter; the String comes straight from parseTrackId without changes.
 */
internal object TrackWithUidParser : (Response) -> String {
    override fun invoke(response: Response): String {
        return PassportResponseParser.parseTrackId(response)
    }
}

/*
 * Maps a Response to the Boolean from the injected parser's parseBindApplicationFinishResponse,
 * adding no logic of its own.
 */
package com.yandex.passport.internal.network.client

import okhttp3.Response
import com.yandex.passport.internal.network.PassportResponseParser

internal class BindApplicationFinishParser(private val parser: PassportResponseParser) :
    (Response) -> Boolean {
    override fun invoke(response: Response): Boolean {
        return parser.parseBindApplicationFinishResponse(response)
    }
}

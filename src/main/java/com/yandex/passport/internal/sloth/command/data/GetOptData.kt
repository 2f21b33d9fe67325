/*
 * Serializable payload that carries uid, team flag, pin, secret and an optional timestamp, and
 * implements LimitedArguments so decoded data can be passed wherever that interface is expected.
 */
package com.yandex.passport.internal.sloth.command.data

import com.yandex.passport.api.limited.LimitedArguments
import kotlinx.serialization.Serializable

@Serializable
internal data class GetOptData(
    override val uid: String,
    override val isTeam: Boolean,
    override val pin: String,
    override val secret: String,
    override val timestamp: Long?
) : LimitedArguments {
    companion object
}

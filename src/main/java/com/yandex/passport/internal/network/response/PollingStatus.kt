/*
 * Models a polling result: empty is unconfirmed with zero interval and expiry, and parse is always
 * confirmed.
 */
package com.yandex.passport.internal.network.response

class PollingStatus(
    val confirmed: Boolean,
    val pollInterval: Int,
    val expiresIn: Int
) {
    companion object {
        @JvmStatic
        fun empty() = PollingStatus(
            confirmed = false,
            pollInterval = 0,
            expiresIn = 0,
        )

        @JvmStatic
        fun parse(pollInterval: String?, expiresIn: String?): PollingStatus {
            // A null string gives 0, but one unparsable string, such as "5s", sets both numbers to
            // 0.
            return try {
                PollingStatus(
                    confirmed = true,
                    pollInterval = pollInterval?.toInt() ?: 0,
                    expiresIn = expiresIn?.toInt() ?: 0
                )
            } catch (e: Exception) {
                PollingStatus(confirmed = true, 0, 0)
            }
        }
    }
}

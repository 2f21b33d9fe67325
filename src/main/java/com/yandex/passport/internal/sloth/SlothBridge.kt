package com.yandex.passport.internal.sloth

import com.yandex.passport.common.url.CommonUrl
import kotlinx.coroutines.flow.Flow

/**
 * Host-facing contract: events and commands go in, while events and URLs come out as flows.
 */
internal interface SlothBridge {
    suspend fun handleEvent(event: SlothEvent3)

    /**
     * Runs the [commandPayload] Sloth command and returns its string result.
     */
    suspend fun runCommand(commandPayload: String): String

    fun getEvents(): Flow<SlothEvent>

    /**
     * Processes url and returns Sloth action.
     */
    fun processUrl(url: CommonUrl): UrlAction

    fun getUrls(): Flow<CommonUrl>
}

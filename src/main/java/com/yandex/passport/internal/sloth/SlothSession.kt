package com.yandex.passport.internal.sloth

import com.yandex.passport.common.CoroutineScopeHolder
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.sloth.command.CommandInterpreter
import kotlinx.coroutines.flow.Flow

internal class SlothSession(
    private val params: SlothParams,
    private val commandInterpreter: CommandInterpreter,
    private val eventSender: SlothChannels,
    private val urlProcessor: UrlProcessor,
    private val coroutineScope: SlothScope,
    private val initialUrlProvider: SlothInitialUrlProvider,
    private val uiEventProcessor: EventDispatcher,
) : CoroutineScopeHolder {
    /**
     * Bridge handed to the UI, where each member delegates to one session collaborator.
     */
    val callbacks: SlothBridge = object : SlothBridge {
        override fun processUrl(url: CommonUrl): UrlAction = urlProcessor.processUrl(url)
        override suspend fun handleEvent(event: SlothEvent3) {
            uiEventProcessor.dispatch(event)
        }

        override fun getEvents(): Flow<SlothEvent> = eventSender.events
        override fun getUrls(): Flow<CommonUrl> = eventSender.urls
        override suspend fun runCommand(commandPayload: String): String {
            return commandInterpreter.runCommand(commandPayload)
        }
    }

    suspend fun startVariant(variant: AuthStep) {
        initialUrlProvider.getInitialUrl(variant)
    }

    /**
     * Close the session through this method so that its scope is closed with it.
     */
    override fun close() {
        coroutineScope.close()
    }

    /**
     * These come from the same SlothChannels as the bridge's events and urls.
     */
    fun events(): Flow<SlothRequest> = eventSender.requests
    fun results(): Flow<SlothResult> = eventSender.results
}

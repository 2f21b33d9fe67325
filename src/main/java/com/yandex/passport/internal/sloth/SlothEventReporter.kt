/*
 * Forwards sloth session reporting to DomikStatefulReporter. Each SlothEvent2 is first translated
 * into the matching AnalyticsEvent2 and then passed on, and the other two methods delegate
 * straight to their reporter calls.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.analytics.AnalyticsEvent2
import com.yandex.passport.internal.analytics.DomikStatefulReporter

internal class SlothEventReporter(
    private val domikStatefulReporter: DomikStatefulReporter
) {
    fun reportEvent(event: SlothEvent2) {
        domikStatefulReporter.reportAnalyticsEvent(event.toAnalyticsEvent())
    }

    /**
     * Only forwards an SMS retriever trigger report; nothing else is sent.
     */
    fun reportSessionEnd() {
        domikStatefulReporter.reportSmsRetrieverTriggered()
    }

    fun reportSocialConfiguration(socialConfiguration: SocialConfiguration) {
        domikStatefulReporter.reportSocialAuthStart(socialConfiguration)
    }

    /**
     * The when is exhaustive over the sealed class, so adding a subclass without a branch here
     * stops compilation. Singleton events are matched by equality and class events by type check.
     * The MessageReceivedEvent branch reads the lateinit message, which throws if it was never
     * set.
     */
    private fun SlothEvent2.toAnalyticsEvent(): AnalyticsEvent2 {
        return when (this) {
            is SlothEvent2.ActivatedEvent -> AnalyticsEvent2.WebamActivated(mode, regType)

            is SlothEvent2.ErrorEvent -> AnalyticsEvent2.WebamError(message)

            is SlothEvent2.FallbackEvent -> AnalyticsEvent2.WebamFallback(reason)

            is SlothEvent2.MessageSentEvent -> AnalyticsEvent2.WebamMessageSent(message)

            is SlothEvent2.SuccessEvent -> AnalyticsEvent2.WebamSuccess(analyticsFrom)

            SlothEvent2.CanceledEvent -> AnalyticsEvent2.WebamCanceled

            SlothEvent2.SmsReceivedEvent -> AnalyticsEvent2.WebamSmsReceived

            SlothEvent2.CookieFetchSucceededEvent -> AnalyticsEvent2.WebamCookieFetchSucceeded

            SlothEvent2.CookieFetchFailedEvent -> AnalyticsEvent2.WebamCookieFetchFailed

            is SlothEvent2.MessageReceivedEvent -> AnalyticsEvent2.WebamMessageReceived(message)
        }
    }
}

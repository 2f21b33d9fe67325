package com.yandex.passport.internal.di.component

import android.content.Context
import com.yandex.metrica.IReporterInternal
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter
import com.yandex.passport.internal.analytics.AuthAnalyticsReporter2
import com.yandex.passport.internal.analytics.TrackIdReporter
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.announcing.AnnouncingHelper
import com.yandex.passport.internal.di.module.NetworkModule
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.storage.PreferenceStorage
import unnamed.AppBindReporter
import unnamed.ApplicationDetailsProvider
import unnamed.AuthByCookieUseCase
import unnamed.AuthorizeByCodeUseCase
import unnamed.ModernAccountAdder

/**
 * The sign-in library's process-wide component: what its screens, services and the provider take from
 * the graph that [DaggerPassportProcessGlobalComponent] wires. One instance per process, kept by
 * [com.yandex.passport.internal.di.PassportDi].
 */
internal interface PassportProcessGlobalComponent {

    val applicationContext: Context

    val properties: PassportProperties

    val eventReporter: AuthAnalyticsReporter2

    val statefulReporter: DomikStatefulReporter

    val accountsRetriever: AccountsRetriever

    val accountsUpdater: AccountsUpdater

    val preferenceStorage: PreferenceStorage

    val flagRepository: FlagResolverChain

    val experimentsHolder: ExperimentsStorage

    val contextUtils: AppLocaleInfo

    val analyticsHelper: AnalyticsHelper

    val analyticsTrackerWrapper: AnalyticsTracker

    val socialReporter: AuthAnalyticsReporter

    val announcingHelper: AnnouncingHelper

    val applicationDetailsProvider: ApplicationDetailsProvider

    val accountsSaver: ModernAccountAdder

    val appBindReporter: AppBindReporter

    val authByCodeUseCase: AuthorizeByCodeUseCase

    val authByCookieUseCase: AuthByCookieUseCase

    val authByTrackReporter: TrackIdReporter

    /** Takes the application context, the analytics reporter and the library's properties; the modules have defaults. */
    interface Builder {
        fun setApplicationContext(context: Context): Builder

        fun setIReporterInternal(iReporterInternal: IReporterInternal): Builder

        fun setProperties(properties: PassportProperties): Builder

        fun networkModule(networkModule: NetworkModule): Builder

        fun build(): PassportProcessGlobalComponent
    }
}

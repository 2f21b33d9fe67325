package com.yandex.passport.internal.util

import android.content.ContentResolver
import android.content.pm.PackageManager
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.core.accounts.AccountsRepository
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage

/**
 * The debug info util of the process (PassportCoreModule.provideEnvironmentHelper builds it): the
 * application's package, its package manager and content resolver, and the analytics, account and
 * experiments state that the debug screens and the web-page slabs are handed.
 */
class ApplicationUtils internal constructor(
    val packageName: String,
    val packageManager: PackageManager,
    val contentResolver: ContentResolver,
    val analyticsHelper: AnalyticsHelper,
    internal val accountsRepository: AccountsRepository,
    val accountsRetriever: ImmediateAccountProvider,
    val experimentsHolder: ExperimentsStorage,
)

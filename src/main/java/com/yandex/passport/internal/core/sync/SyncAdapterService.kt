package com.yandex.passport.internal.core.sync

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.yandex.passport.internal.di.PassportDi

/**
 * The service the system's sync binds to run the accounts' periodic sync ([SyncAdapter], declared by
 * xml/passport_sync_adapter.xml for the accounts of this application's account type).
 */
class SyncAdapterService : Service() {

    private val syncAdapter: SyncAdapter by lazy {
        SyncAdapterFactory.newInstance(applicationContext, PassportDi.getPassportProcessGlobalComponent().accountSynchronizer)
    }

    override fun onBind(intent: Intent?): IBinder = syncAdapter.syncAdapterBinder
}

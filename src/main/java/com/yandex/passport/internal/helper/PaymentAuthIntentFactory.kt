/*
 * Builds an explicit intent for the payment-authorization action aimed at an installed activity.
 * The activity's package must be in the server-supplied target list and must also be reported
 * trusted by PackageHelper. When no activity passes both checks the result is null, so callers
 * must handle the absence of a payment app.
 */
package com.yandex.passport.internal.helper

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.yandex.passport.internal.entities.PackageHelper
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.response.PaymentAuthArguments

internal object PaymentAuthIntentFactory {
    fun createPaymentAuthIntent(
        context: Context,
        data: PaymentAuthArguments,
        uid: PassportUid
    ): Intent? {
        val intent = Intent("com.yandex.passport.client.PAYMENT_AUTHORIZATION")

        for (info in context.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )) {
            val packageName = info.activityInfo.packageName
            // Candidates are checked in the order the package manager returns them, and the first
            // package passing both checks wins. The intent then carries the context id, the URL
            // and the serialized uid as extras.
            if (data.targetPackageNames.contains(packageName) &&
                PackageHelper.create(context.packageManager, packageName)
                    .isTrusted()
            ) {
                intent.setPackage(info.activityInfo.packageName)
                intent.putExtra(
                    "payment_auth_context_id",
                    data.paymentAuthContextId
                )
                intent.putExtra("payment_auth_url", data.paymentAuthUrl)
                intent.putExtra("uid", uid.toSerializedString())
                return intent
            }
        }
        return null
    }
}

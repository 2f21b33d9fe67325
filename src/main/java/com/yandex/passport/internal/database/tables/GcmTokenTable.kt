/*
 * Names the GCM token table's two columns, uid and gcm_token_hash.
 */
package com.yandex.passport.internal.database.tables

object GcmTokenTable {
    val columns: Array<String> = arrayOf("uid", "gcm_token_hash")
}

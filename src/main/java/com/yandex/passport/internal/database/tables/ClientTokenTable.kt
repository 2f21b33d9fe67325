/*
 * Holds the client token table's only column name, client_token.
 */
package com.yandex.passport.internal.database.tables

object ClientTokenTable {
    val columns: Array<String> = arrayOf("client_token")
}

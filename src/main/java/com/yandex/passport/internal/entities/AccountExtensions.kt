/*
 * Converts client settings into an account filter via AccountFilter.fromClientSettings.
 */
package com.yandex.passport.internal.entities

import com.yandex.passport.api.ClientSettings

internal fun ClientSettings.toAccountType(): AccountFilter = AccountFilter.fromClientSettings(this)

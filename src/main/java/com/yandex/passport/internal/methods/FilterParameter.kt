/*
 * Wraps an AccountFilter as a parameter under PassportFilterKey, which is read with
 * ClassLoaderProvider's loader.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.AccountFilter

class FilterParameter(filter: AccountFilter) : MethodParameter<AccountFilter>(PassportFilterKey, filter)

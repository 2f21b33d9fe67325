/*
 * Bundle key "passport-code" for a CodeResult, with needApi24Workaround enabled; CodeRequest uses
 * it.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.CodeResult

object PassportCodeKey : ParcelableValueKey<CodeResult>("passport-code", needApi24Workaround = true)

/*
 * Sealed marker type for the outcomes a sloth session emits, such as SlothLoginResult.
 */
package com.yandex.passport.internal.sloth

sealed interface SlothResult

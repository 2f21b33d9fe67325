/*
 * Declares Finished, a stateless singleton SlothResult compared by identity.
 */
package com.yandex.passport.internal.sloth

internal object Finished : SlothResult

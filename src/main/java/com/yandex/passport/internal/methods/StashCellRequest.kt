/*
 * Carries a stash cell name; stashCell resolves it through StashKey.from and throws
 * IllegalStateException when that returns null.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.stash.StashKey

class StashCellRequest(cellValue: String) : KeyedRequest<String>(StashCellKey, cellValue) {
    val stashCell: StashKey
        get() = StashKey.from(value) ?: throw IllegalStateException("no such cell $value")
}

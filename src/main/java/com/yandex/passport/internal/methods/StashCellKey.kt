/*
 * Required-string bundle key "stash-cell" that StashCellRequest stores the cell name under.
 */
package com.yandex.passport.internal.methods

object StashCellKey : StringBundleKey("stash-cell")

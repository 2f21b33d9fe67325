/*
 * String key "stash-value" that StashValueRequest uses for its possibly null value.
 */
package com.yandex.passport.internal.methods

object StashValueKey : StringKey("stash-value")

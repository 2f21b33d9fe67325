/*
 * Request that pairs an optional stash value, which may be null, with StashValueKey.
 */
package com.yandex.passport.internal.methods

class StashValueRequest(value: String?) : KeyedRequest<String?>(StashValueKey, value)

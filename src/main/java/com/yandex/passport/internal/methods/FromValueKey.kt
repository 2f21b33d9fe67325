/*
 * Names the "from-value-key" bundle entry that holds a string value.
 */
package com.yandex.passport.internal.methods

object FromValueKey : StringBundleKey("from-value-key")

/*
 * Boolean bundle key "need-display-name-variants" that DisplayNameVariantsRequest uses to carry
 * its flag.
 */
package com.yandex.passport.internal.methods

object NeedDisplayNameVariantsKey : BooleanKey("need-display-name-variants")

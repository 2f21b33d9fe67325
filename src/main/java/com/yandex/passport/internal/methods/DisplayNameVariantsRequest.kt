/*
 * Request that pairs the display-name-variants flag with NeedDisplayNameVariantsKey for bundle
 * transport.
 */
package com.yandex.passport.internal.methods

class DisplayNameVariantsRequest(needDisplayNameVariants: Boolean) :
    KeyedRequest<Boolean>(NeedDisplayNameVariantsKey, needDisplayNameVariants)

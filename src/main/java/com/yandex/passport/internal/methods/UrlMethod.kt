/*
 * Parcelable-value bundle key "url" that holds an android Uri in a bundle.
 */
package com.yandex.passport.internal.methods

import android.net.Uri

object UrlMethod : ParcelableValueKey<Uri>("url")

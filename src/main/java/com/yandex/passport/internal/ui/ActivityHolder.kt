/*
 * Wraps an AppCompatActivity of a given subtype and exposes it as a plain Activity.
 */
package com.yandex.passport.internal.ui

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

internal abstract class ActivityHolder<A : AppCompatActivity>(private val myActivity: A) {
    val activity: Activity
        get() = myActivity
}

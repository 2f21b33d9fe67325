/*
 * Adapts an Activity into a ContextSlabView, passing the activity in as its context.
 */
package com.yandex.passport.internal.ui.challenge

import android.app.Activity
import slab.ContextSlabView

internal class ChallengeActivityHelper(activity: Activity) : ContextSlabView(activity)

/*
 * One method takes credentials, an optional avatar URL and a lifecycle owner, and answers through
 * a nullable Boolean callback.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import androidx.lifecycle.LifecycleOwner

interface ActionHandler {
    fun handleAction(login: String, password: String, avatarUrl: String?, owner: LifecycleOwner, callback: (Boolean?) -> Unit)
}

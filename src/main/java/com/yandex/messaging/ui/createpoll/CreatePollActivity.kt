/*
 * Shows the poll-creation screen: each component the messenger flow emits builds a poll screen
 * from the intent arguments and starts it in the view's brick view, collected in the lifecycle
 * scope.
 */
package com.yandex.messaging.ui.createpoll

import android.os.Bundle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import unnamed.BaseActivity
import unnamed.CreatePollArguments
import unnamed.CreatePollView
import unnamed.MessagingArguments
import unnamed.MessengerComponents
import androidx.lifecycle.lifecycleScope

class CreatePollActivity : BaseActivity() {

    /**
     * Parsed again on every access; missing extras make requireNotNull throw, and arguments of
     * another type fail the cast.
     */
    private val arguments: CreatePollArguments
        get() = MessagingArguments.fromBundle(requireNotNull(intent.extras)) as CreatePollArguments

    private val view: CreatePollView by lazy { CreatePollView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view.getView())
        MessengerComponents.getComponent(this).root.flow.map {
            it
                .createPollBuilder()
                .arguments(arguments)
                .activity(this)
                .build()
                .screen
                .let(view.brickView::start)
        }
            .launchIn(lifecycleScope)
    }
}

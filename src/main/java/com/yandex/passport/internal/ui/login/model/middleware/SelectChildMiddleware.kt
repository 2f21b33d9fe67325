/*
 * Narrows a stream of login actions to child-account selections and turns each one into an action
 * that opens the new-account screen for that child. apply chains two hand-written flows: the first
 * drops every action that is not ChildSelected, and the second maps each remaining action to
 * ShowNewAccount. Nothing runs until the returned flow is collected. Collection then pushes each
 * upstream action through both collectors in turn, so output order follows input order.
 */
package com.yandex.passport.internal.ui.login.model.middleware

import com.yandex.passport.internal.ui.login.model.LoginAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.mvi.Middleware

internal class SelectChildMiddleware : Middleware<LoginAction> {
    /**
     * The returned flow only ever emits ShowNewAccount actions; every other action type is
     * discarded here and never reaches later stages.
     */
    override fun apply(actions: Flow<LoginAction>): Flow<LoginAction> {
        return ChildSelectedFlow(actions).let {
            ChildStateMapFlow(it)
        }
    }

    private class ChildSelectedFlow(
        private val source: Flow<LoginAction>
    ) : Flow<LoginAction.ChildSelected> {
        override suspend fun collect(collector: FlowCollector<LoginAction.ChildSelected>) {
            return source.collect(
                ChildSelectedCollector(
                    collector
                )
            )
        }

        private class ChildSelectedCollector(
            private val collector: FlowCollector<LoginAction.ChildSelected>
        ) : FlowCollector<LoginAction> {
            override suspend fun emit(value: LoginAction) {

                // An action that does not match is dropped by returning without emitting, rather
                // than being passed through unchanged.
                if (value !is LoginAction.ChildSelected) return

                collector.emit(value)
            }

        }
    }

    private class ChildStateMapFlow(
        private val source: Flow<LoginAction.ChildSelected>
    ) : Flow<LoginAction.ShowNewAccount> {
        override suspend fun collect(collector: FlowCollector<LoginAction.ShowNewAccount>) {
            return source.collect(
                ChildStateMapCollector(
                    collector
                )
            )
        }

        private class ChildStateMapCollector(
            private val collector: FlowCollector<LoginAction.ShowNewAccount>
        ) : FlowCollector<LoginAction.ChildSelected> {
            override suspend fun emit(value: LoginAction.ChildSelected) {
                // Only the login hint and selectedUid are replaced, with the child account's values. Every
                // other login property is carried over from the action.
                val action = LoginAction.ShowNewAccount(
                    properties = value.loginProperties.copy(
                        loginHint = value.childAccount.displayLogin,
                        selectedUid = value.childAccount.uid
                    )
                )

                // Each ChildSelected input yields exactly one ShowNewAccount, and the emit
                // suspends until downstream has handled it.
                collector.emit(action)
            }

        }
    }

}

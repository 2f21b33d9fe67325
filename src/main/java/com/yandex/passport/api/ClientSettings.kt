/*
 * Describes the account types, primary and fallback environments and the partition set a client
 * uses. A builder comes from FACTORY.createBuilder(), takes a primary environment, defaults and a
 * debug logger, and then build() returns the settings.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.entities.AccountFilter
import java.util.EnumSet

interface ClientSettings {
    val features: EnumSet<AccountType>

    val primaryEnvironment: Environment

    val authMode: PartitionSet

    val fallbackEnvironment: Environment

    /**
     * Builder класса [ClientSettings]
     */
    interface Builder : ClientSettings {
        fun build(): ClientSettings
        fun setDebugLogger(debugLogger: PassportRepository)
        fun withDefaults(): Builder
        fun withPrimaryEnvironment(primaryEnvironment: Environment): Builder

        companion object {
            @JvmField
            val FACTORY = BuilderFactory

            object BuilderFactory {

                /**
                 * Each call returns a new AccountFilter.ClientSettingsBuilder.
                 */
                fun createBuilder(): Builder = AccountFilter.ClientSettingsBuilder()
            }
        }
    }
}

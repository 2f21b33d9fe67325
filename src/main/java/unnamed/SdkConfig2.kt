/*
 * Read side of an SDK configuration: the environment, primary and fallback login states, and
 * account types. A nested builder extends it and accepts ChangeListeners.
 */
package unnamed

import java.util.EnumSet

interface SdkConfig2 {

    interface SdkConfigBuilder : SdkConfig2 {
        companion object Factory {
            /**
             * Hands out SdkConfigImpl.Builder.
             */
            fun create(): SdkConfigBuilder = SdkConfigImpl.Builder()
        }

        fun configure(): SdkConfigBuilder
        fun primaryEnvironment(primaryEnvironment: LoginState): SdkConfigBuilder
        /**
         * Because of vararg this may be called with no types; the EnumSet that accountTypes
         * returns cannot hold duplicates.
         */
        fun withAccountTypes(vararg types: AccountType2): SdkConfigBuilder

        fun build(): SdkConfig2

        fun addListener(listener: ChangeListener)
        fun removeListener(listener: ChangeListener)
    }

    fun environment(): Environment

    fun primaryState(): LoginState
    fun fallbackState(): LoginState
    fun accountTypes(): EnumSet<AccountType2>
}

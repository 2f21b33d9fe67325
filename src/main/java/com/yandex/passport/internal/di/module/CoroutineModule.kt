/*
 * Dagger bindings that hand the injected DefaultCoroutineScopes and DefaultScopeFactory out,
 * unchanged, whenever the CoroutineScopes or ScopeFactory interfaces are requested.
 */
package com.yandex.passport.internal.di.module

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.common.coroutine.DefaultScopeFactory
import com.yandex.passport.common.coroutine.ScopeFactory
import dagger.Module
import dagger.Provides

@Module
internal object CoroutineModule  {

    @Provides
    fun provideDispatchers(impl: DefaultCoroutineScopes): CoroutineScopes {
        return impl
    }

    @Provides
    fun provideScopes(impl: DefaultScopeFactory): ScopeFactory {
        return impl
    }
}

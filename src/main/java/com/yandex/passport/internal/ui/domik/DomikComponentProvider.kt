package com.yandex.passport.internal.ui.domik

import com.yandex.passport.internal.ui.domik.di.DomikDependencies

/**
 * Provides [DomikDependencies] for common dependencies.
 */
internal interface DomikComponentProvider {
    /**
     * Returns the shared Domik dependencies held by the implementing host.
     */
    fun getDomikComponent(): DomikDependencies
}

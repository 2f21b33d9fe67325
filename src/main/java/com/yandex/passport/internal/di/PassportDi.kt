package com.yandex.passport.internal.di

import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent

/**
 * Holds the process component of the sign-in library. The process's start sets it once
 * ([setComponent]); screens, services and view models read it from then on.
 */
internal object PassportDi {

    @Volatile
    private var passportProcessGlobalComponent: PassportProcessGlobalComponent? = null

    @JvmStatic
    fun setComponent(component: PassportProcessGlobalComponent) {
        passportProcessGlobalComponent = component
    }

    /** The component; reading it before the process's start has set it is a programming error. */
    @JvmStatic
    fun getPassportProcessGlobalComponent(): PassportProcessGlobalComponent =
        checkNotNull(passportProcessGlobalComponent) { "PassportProcessGlobalComponent is not set yet" }

    @JvmStatic
    fun getInstance(): PassportProcessGlobalComponent = getPassportProcessGlobalComponent()

    @JvmStatic
    val component: PassportProcessGlobalComponent
        get() = getPassportProcessGlobalComponent()
}

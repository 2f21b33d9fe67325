/*
 * Gives access to a SlothSession; its builder takes SlothParams and then builds the component.
 */
package com.yandex.passport.internal.sloth

internal interface SlothSessionComponent {

    val slothSession: SlothSession

    interface CreateSlothSessionComponent {

        fun params(params: SlothParams): CreateSlothSessionComponent

        fun build(): SlothSessionComponent
    }
}

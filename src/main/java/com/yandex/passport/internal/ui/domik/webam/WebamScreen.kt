package com.yandex.passport.internal.ui.domik.webam

/**
 * The screen a sign-in web page opens with: sent as its `mode` parameter and reported with the page's events.
 */
enum class WebamScreen(val value: String) {
    Auth("auth"),
    Relogin("relogin"),
    Registration("registration"),
    Phonish("phonish"),
    Turbo("turbo"),
    PhoneConfirm("phoneconfirm"),
    Upgrade("upgrade"),
    Pedobear("pedobear"),
    ChildrenChallenge("childrenchallenge")
    ;

    /**
     * Returns the lowercase value, e.g. PhoneConfirm prints as "phoneconfirm", not its enum name.
     */
    override fun toString() = value
}

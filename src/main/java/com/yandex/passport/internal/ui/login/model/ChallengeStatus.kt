package com.yandex.passport.internal.ui.login.model

/**
 * Account required challenge states.
 */
internal enum class ChallengeStatus {
    /**
     * Not initialized requirements.
     */
    UNKNOWN,

    /**
     * Challenge is required to complete login.
     */
    REQUIRED,

    /**
     * Challenge was passed successfully.
     */
    PASSED,

    /**
     * Challenge was failed to pass.
     */
    DENIED,

    /**
     * Account does not have any challenges required.
     */
    NOT_NEEDED
}

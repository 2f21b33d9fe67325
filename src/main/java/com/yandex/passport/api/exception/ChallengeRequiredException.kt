/*
 * A fixed-message exception stating that a challenge is required.
 */
package com.yandex.passport.api.exception

class ChallengeRequiredException : PassportException("Challenge required")

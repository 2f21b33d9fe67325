package com.yandex.passport.api

/**
 * A reporter of errors that the configuration can carry.
 */
interface Reportable

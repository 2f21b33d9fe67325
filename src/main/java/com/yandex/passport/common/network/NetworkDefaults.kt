package com.yandex.passport.common.network

/**
 * A singleton object that declares no members.
 */
object NetworkDefaults

package com.yandex.passport.api

/**
 * Adds no members of its own and only re-exposes k3.a_2 under the api package.
 */
interface Reportable : k3.a_2

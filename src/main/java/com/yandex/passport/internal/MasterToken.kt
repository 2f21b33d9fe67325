package com.yandex.passport.internal

/** The master token of an account; the class stands in package unnamed. */
typealias MasterToken = unnamed.MasterToken

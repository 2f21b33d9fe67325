package com.yandex.passport.api

/** The debug logger a client's settings can carry (ClientSettings.Builder.setDebugLogger): the api [Logger]. */
typealias PassportRepository = Logger

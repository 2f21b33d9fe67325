package com.yandex.passport.api

/** The error a sign-in request carries back to its caller (LoginRequestProperties.error); only the type is used. */
interface LoginError

package com.yandex.passport.api.exception

import com.yandex.passport.api.Environment

/**
 * The only constructor takes an Environment, which is put into the message through its toString.
 */
class CredentialsNotSpecifiedException : PassportException {
    /**
     * Создать исключение, что отсутствуют данные приложения для переданного [Environment]
     */
    constructor(environment: Environment) : super("Credentials were not specified at properties initialization for $environment")
}

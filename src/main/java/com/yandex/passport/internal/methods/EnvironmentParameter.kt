/*
 * Wraps an Environment as a parameter stored through PassportAutoLoginPropertiesKey, whose value
 * type is Environment.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.Environment

class EnvironmentParameter(environment: Environment) :
    MethodParameter<Environment>(PassportAutoLoginPropertiesKey, environment)

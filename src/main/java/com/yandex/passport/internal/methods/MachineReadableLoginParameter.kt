package com.yandex.passport.internal.methods

import unnamed.MachineReadableLogin

/**
 * Puts the machine-readable login into the bundle under MachineReadableLogin.
 */
class MachineReadableLoginParameter(machineReadableLogin: String) :
    MethodParameter<String>(MachineReadableLogin, machineReadableLogin)

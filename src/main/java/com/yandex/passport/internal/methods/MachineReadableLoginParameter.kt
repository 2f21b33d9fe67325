package com.yandex.passport.internal.methods

/**
 * Key for the machine-readable login written by MachineReadableLoginParameter.
 */
object MachineReadableLoginKey : StringBundleKey("machine-readable-login")

/**
 * Puts the machine-readable login into the bundle under MachineReadableLoginKey.
 */
class MachineReadableLoginParameter(machineReadableLogin: String) :
    MethodParameter<String>(MachineReadableLoginKey, machineReadableLogin)

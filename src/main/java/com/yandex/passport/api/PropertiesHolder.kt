/*
 * Gives access to an AccountInfo through a single read-only property.
 */
package com.yandex.passport.api

interface PropertiesHolder {

    val properties: AccountInfo
}

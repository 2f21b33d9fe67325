/*
 * Declares an empty singleton object in the roundabout items package.
 */
package com.yandex.passport.internal.ui.login.roundabout.items

object ItemsSingleton

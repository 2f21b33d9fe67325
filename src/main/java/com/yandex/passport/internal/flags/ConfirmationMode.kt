/*
 * Three confirmation modes; their declaration order fixes their ordinals 0, 1 and 2.
 */
package com.yandex.passport.internal.flags

enum class ConfirmationMode {
    OFF, AS_DIALOG, AS_CHECKBOX
}

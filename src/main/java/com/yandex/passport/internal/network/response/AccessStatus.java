/*
 * Four access states, UNKNOWN, DENIED, ALLOWED and LINKED, with no fields or methods.
 */
package com.yandex.passport.internal.network.response;

public enum AccessStatus {
    UNKNOWN, DENIED, ALLOWED, LINKED
}

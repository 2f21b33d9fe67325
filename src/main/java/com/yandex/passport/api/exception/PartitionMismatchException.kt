/*
 * An internal fixed-message exception with the text partition.not_matched, visible only inside its
 * module.
 */
package com.yandex.passport.api.exception

internal class PartitionMismatchException : PassportException("partition.not_matched")

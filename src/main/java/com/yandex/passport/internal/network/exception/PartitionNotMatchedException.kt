/*
 * Always carries the fixed message partition.not_matched and no other data.
 */
package com.yandex.passport.internal.network.exception

class PartitionNotMatchedException : BaseNetworkException("partition.not_matched")

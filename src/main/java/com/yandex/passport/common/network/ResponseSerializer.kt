package com.yandex.passport.common.network

import sf.b_2

/**
 * Shares the inner descriptor; decoding wraps data in BackendResult.Ok and encoding writes only
 * its response.
 */
class ResponseSerializer<T>(
    private val dataSerializer: b_2<T>
) : b_2<BackendResult.Ok<T>> {
    private val descriptor: uf.f_2 = dataSerializer.a()

    override fun a(): uf.f_2 = descriptor

    override fun b(decoder: vf.e_2): BackendResult.Ok<T> = BackendResult.Ok(dataSerializer.b(decoder))

    override fun d(encoder: vf.f_2, value: BackendResult.Ok<T>) = dataSerializer.d(encoder, value.response)
}

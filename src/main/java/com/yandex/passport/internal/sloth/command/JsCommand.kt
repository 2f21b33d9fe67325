/*
 * One command call, made of the method, its request id and a payload whose type D the caller
 * picks.
 */
package com.yandex.passport.internal.sloth.command

data class JsCommand<D>(
    val method: CommandMethod,
    val requestId: String,
    val data: D
)

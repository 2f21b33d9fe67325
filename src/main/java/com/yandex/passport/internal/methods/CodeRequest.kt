/*
 * Request that pairs a CodeResult with PassportCodeKey so it travels in a bundle.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.CodeResult

class CodeRequest(code: CodeResult) : KeyedRequest<CodeResult>(PassportCodeKey, code)

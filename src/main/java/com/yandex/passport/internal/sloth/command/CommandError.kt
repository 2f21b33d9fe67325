/*
 * Command error kinds, each with the string code that CommandException uses as its message.
 */
package com.yandex.passport.internal.sloth.command

internal sealed class CommandError(val code: String) {

    object NoSecrets : CommandError("no_secrets")

    object UnsupportedProvider : CommandError("unsupported_provider")

    object BadTypes : CommandError("bad_types")

    /**
     * The code is built from the argument name, so "phone" gives "phone_missing".
     */
    class MissingArg(argName: String) : CommandError("${argName}_missing")

    /**
     * The message is appended to the code, so "timeout" gives "otp_obtaining_error_timeout".
     */
    class OtpObtainingError(val message: String) : CommandError("otp_obtaining_error_${message}")

    object InvalidMessage : CommandError("invalid_message")

    object NoCodeInSms : CommandError("no_code_in_sms")

    companion object
}

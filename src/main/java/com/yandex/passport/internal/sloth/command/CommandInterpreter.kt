package com.yandex.passport.internal.sloth.command

import com.yandex.passport.internal.sloth.SlothEvent2
import com.yandex.passport.internal.sloth.SlothEventReporter
import org.json.JSONObject
import result.Result

/**
 * Runs the sign-in page's command requests: [JsCommandParser] reads the request, [CommandDispatcher]
 * runs its performer, and the answer goes back as the text the page receives.
 */
internal class CommandInterpreter(
    private val parser: JsCommandParser,
    private val dispatcher: CommandDispatcher,
    private val reporter: SlothEventReporter,
) {

    /**
     * The answer is the performer's result ("{}" for a result without a body), or {"error": code} when
     * the request can't be read or the command fails.
     */
    suspend fun runCommand(commandPayload: String): String {
        return when (val parsed = parser.parseCommand(commandPayload)) {
            is Result.Failure -> errorAnswer(parsed.error.methodName, parsed.error.error)
            is Result.Success -> {
                val command = parsed.value
                when (val result = dispatcher.execute(command)) {
                    is Result.Success -> answer(command.method.methodName, result.value.serialize() ?: "{}")
                    is Result.Failure -> errorAnswer(command.method.methodName, result.error)
                }
            }
        }
    }

    private fun errorAnswer(methodName: String, error: CommandError): String =
        answer(methodName, JSONObject().put("error", error.code).toString())

    private fun answer(methodName: String, answer: String): String {
        reporter.reportEvent(SlothEvent2.MessageSentEvent(methodName))
        return answer
    }
}

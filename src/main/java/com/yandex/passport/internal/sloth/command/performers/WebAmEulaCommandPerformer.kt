/*
 * Builds a JSON object of EULA texts plus an appType flag. The requested keys are narrowed to
 * known EULA URL type names, mapped to their types, resolved to text through WebAmEulaSupport and
 * normalized, and any name without text is left out.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.JSONObjectResult
import com.yandex.passport.internal.sloth.command.data.GetCustomEulaStringsData
import com.yandex.passport.internal.ui.domik.webam.WebAmEulaSupport
import com.yandex.passport.internal.ui.domik.webam.WebAmEulaSupport.EulaUrlType
import json.putString
import org.json.JSONObject
import maps.filterNotNullValues
import result.Result

internal class WebAmEulaCommandPerformer(
    private val webAmEulaSupport: WebAmEulaSupport
) : CommandPerformer<GetCustomEulaStringsData> {

    override suspend fun perform(commandData: GetCustomEulaStringsData): Result<CommandResult, CommandError> {
        // Null keys mean every known name is used; unknown names are dropped, so a request holding
        // only unknown names gives no text entries at all.
        val keys: Set<String> = commandData.keys
            ?.intersect(EulaUrlType.valueNames)
            ?: EulaUrlType.valueNames

        return JSONObjectResult(JSONObject().apply {
            // The two null filters drop names that fromValue cannot map and types whose text is
            // null, so putString never receives null.
            keys
                .associateWith { EulaUrlType.fromValue(it) }
                .filterNotNullValues()
                .mapValues { webAmEulaSupport.getText(it.value) }
                .mapValues { normalizeValue(it.value) }
                .filterNotNullValues()
                .forEach { (key, value) ->
                    putString(key, value)
                }

            // Legacy support sets the app type to "taxi", otherwise to "default".
            putString(
                "appType",
                if (webAmEulaSupport.isLegacy) {
                    "taxi"
                } else {
                    "default"
                }
            )
        }).let { Result.Success(it) }
    }

    // Replaces raw and HTML-encoded non-breaking spaces with regular spaces.
    private fun normalizeValue(value: String?): String? = value
        ?.replace("\u00A0", " ")
        ?.replace("&#160;", " ")
}

/*
 * Decodes a JSON backend reply into a BackendResult. It reads the status field first, then hands
 * the whole object to the Ok or Error serializer, with dataSerializer decoding the payload type.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class BackendResultSerializer<T>(
    private val dataSerializer: KSerializer<T>,
) : JsonContentPolymorphicSerializer<BackendResult<T>>(
    @Suppress("UNCHECKED_CAST") (BackendResult::class as kotlin.reflect.KClass<BackendResult<T>>)
) {
    /**
     * "success" and "ok" both give Ok. A missing or other status throws, and jsonObject itself
     * throws when the element is not a JSON object.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out BackendResult<T>> = when(element.jsonObject["status"]?.jsonPrimitive?.content) {
        "success", "ok" -> ResponseSerializer(dataSerializer)
        "error" -> BackendResult.Error.serializer(dataSerializer)
        else -> throw Exception("Unknown Module: key 'type' not found or does not matches any module type")
    }
}

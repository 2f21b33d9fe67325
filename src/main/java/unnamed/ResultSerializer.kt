/*
 * Deserializes a JSON API response into ApiResult by reading its status field and delegating to a
 * wrapped error or success serializer built from the given serializers.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.reflect.KClass

internal class ResultSerializer<T, E : ApiErrorData>(
    private val dataSerializer: KSerializer<T>,
    private val errorDataSerializer: KSerializer<E>
) :
    JsonContentPolymorphicSerializer<ApiResult<T, E>>(
        @Suppress("UNCHECKED_CAST")
        (ApiResult::class as KClass<ApiResult<T, E>>)
    ) {
    /**
     * "error" selects the error branch, and "success" or "ok" the success branch; a missing or
     * other status throws, as does a non-object element.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out ApiResult<T, E>> =
        when (element.jsonObject["status"]?.jsonPrimitive?.content) {
            "error" -> WrappedErrorSerializer(errorDataSerializer)
            "success", "ok" -> WrappedSuccessSerializer(dataSerializer)
            else -> throw Exception("Unknown Module: key 'type' not found or does not matches any module type")
        }
}

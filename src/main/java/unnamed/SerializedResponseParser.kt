/*
 * Decodes a response body, read as a string, through the shared ResultDecoder. It uses a
 * ResultSerializer built from the success and error serializers to produce an ApiResult.
 */
package unnamed

import java.io.IOException
import kotlinx.serialization.KSerializer

class SerializedResponseParser<T : Any, E : ErrorData>(
  private val responseSerializer: KSerializer<T>,
  private val errorDataSerializer: KSerializer<E>,
) : ResponseParser<T, E> {
  @Throws(IOException::class)
  override fun parseResponse(response: Response): ApiResult<T, E> =
    ResultDecoder.getInstance().decode(
      deserializer = ResultSerializer(
        responseSerializer = responseSerializer,
        errorDataSerializer = errorDataSerializer,
      ),
      value = response.readBodyAsString(),
    )
}

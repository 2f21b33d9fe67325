/*
 * Models a call outcome that holds either a success value or an ErrorType value, and binds each
 * level to a custom kotlinx.serialization serializer. The companion serializer functions build
 * those serializers from serializers of the type arguments.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(ResultSerializer::class)
sealed class ApiResult<out T, out E : ErrorType> {

    companion object {
        fun <T1, E1 : ErrorType> serializer(
            typeSerial0: KSerializer<T1>,
            typeSerial1: KSerializer<E1>
        ): KSerializer<ApiResult<T1, E1>> = ResultSerializer(typeSerial0, typeSerial1)
    }


    /**
     * Fixing E to Nothing lets an OkResult stand in for ApiResult<T, E> with any E, through
     * covariance.
     */
    @Serializable(with = OkSerializer::class)
    data class OkResult<out T>(
        val response: T
    ) : ApiResult<T, Nothing>() {
        override fun toString() = "Ok(response=$response)"

        companion object {
            fun <T1> serializer(typeSerial0: KSerializer<T1>): KSerializer<OkResult<T1>> =
                OkSerializer(typeSerial0)
        }
    }

    /**
     * Mirrors OkResult: T is Nothing, so an ErrorResult fits any success type.
     */
    @Serializable(with = WrappedErrorSerializer::class)
    data class ErrorResult<out E : ErrorType>(
        val errorResponse: E
    ) : ApiResult<Nothing, E>() {
        override fun toString() = "Error(errorResponse=$errorResponse)"

        companion object {
            fun <T1 : ErrorType> serializer(typeSerial0: KSerializer<T1>): KSerializer<ErrorResult<T1>> =
                WrappedErrorSerializer(typeSerial0)
        }
    }
}

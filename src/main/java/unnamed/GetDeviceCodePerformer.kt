package unnamed

import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import kotlinx.coroutines.runBlocking

/**
 * Performs GetDeviceCode: a device code (and the user code an account on another device accepts) of
 * the environment, from the device authorization helper; a failure comes back as the error mapper
 * maps it.
 */
internal class GetDeviceCodePerformer(
    private val deviceAuthorizationHelper: DeviceAuthorizationHelper,
    private val perfromerErrorMapper: ErrorMapper2,
) : MethodPerformer2<DeviceCode, ApiMethod2.GetDeviceCodeMethod> {

    override fun performMethod(method: ApiMethod2.GetDeviceCodeMethod): Result<DeviceCode> = runBlocking {
        deviceAuthorizationHelper.getDeviceCode(method.environment, method.deviceName, method.isClientBound)
            .recoverCatching { throw perfromerErrorMapper.mapThrowable(it) }
    }
}

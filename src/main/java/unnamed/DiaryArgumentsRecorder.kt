package unnamed

import android.os.Bundle
import com.yandex.passport.common.Clock
import com.yandex.passport.internal.methods.ApiMethod2

/**
 * Records the arguments of a method or of a screen's intent data in the diary, each as a row
 * (name, value as text) that belongs to the latest recorded method of that name: the caller
 * records the method first (DiaryRecorder). Nothing is recorded when no such method is recorded.
 */
class DiaryArgumentsRecorder(
    private val clock: Clock,
    private val entityRecorder: DiaryEntityRecorder,
) {
    /** The method's arguments, under the keys they travel with. */
    suspend fun recordMethod(method: ApiMethod2<*>) {
        val bundle = Bundle()
        method.arguments.forEach { it.fillBundle(bundle) }
        recordBundle(method.method.name, bundle)
    }

    /** The intent data of a screen entered through [roadSign], recorded under [name]. */
    suspend fun recordIntentData(name: String, roadSign: RoadSign, bundle: Bundle) {
        recordBundle(name, bundle)
    }

    private suspend fun recordBundle(name: String, bundle: Bundle) {
        val methodId = entityRecorder.findLastMethodId(name) ?: return
        val issuedAt = clock.currentTimeMillis()
        for (key in bundle.keySet().sorted()) {
            @Suppress("DEPRECATION")
            val value = bundle.get(key)
            entityRecorder.recordArgumentEntity(
                DiaryArgumentEntity(name = key, value = value?.toString(), methodId = methodId, issuedAt = issuedAt)
            )
        }
    }
}

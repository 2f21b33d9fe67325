/*
 * Records API method calls and UI intent data into the diary on an IO-dispatcher coroutine scope,
 * but only while dearDiaryFeature is enabled. Each call returns the launched Job, or null when
 * disabled.
 */
package unnamed

import android.os.Bundle
import com.yandex.passport.common.Clock
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.methods.ApiMethod2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DiaryRecorder(
  private val dearDiaryFeature: DearDiaryFeature,
  private val clock: Clock,
  private val entityRecorder: DiaryEntityRecorder,
  private val argumentsRecorder: DiaryArgumentsRecorder,
  coroutineDispatchers: CoroutineScopes
) {

  private val scope = CoroutineScope(coroutineDispatchers.io)

  fun isEnabled(): Boolean {
    return dearDiaryFeature.isEnabled
  }

  fun <T> recordMethod(method: ApiMethod2<T>) =
    if (isEnabled()) {
      scope.launch {
        // The method entity is written before its arguments within the same coroutine, so the two
        // stay ordered.
        entityRecorder.recordMethodEntity(DiaryMethodEntity(name = method.method.name, isUiMethod = false, issuedAt = clock.currentTimeMillis()))
        argumentsRecorder.recordMethod(method)
      }
    } else {
      null
    }

  fun recordIntentData(roadSign: RoadSign, bundle: Bundle, correction: String?) =
    if (isEnabled()) {
      scope.launch {
        // A non-null correction replaces the road sign's name. With a null correction,
        // roadSign.name is used for both the entity and its arguments.
        val name = correction ?: roadSign.name
        entityRecorder.recordMethodEntity(DiaryMethodEntity(name = name, isUiMethod = true, issuedAt = clock.currentTimeMillis()))
        argumentsRecorder.recordIntentData(name, roadSign, bundle)
      }
    } else {
      null
    }
}

package unnamed

import com.yandex.passport.common.Clock
import com.yandex.passport.common.coroutine.CoroutineScopes
import usecase.UseCase

/**
 * Uploads the method diary: while the diary feature is on, the methods recorded since the last
 * upload (with their arguments) go out as one report and are marked as taken by a new upload.
 * Answers how many methods were uploaded (0 with the feature off or nothing new).
 */
internal class DiaryUploadUseCase(
    coroutineDispatchers: CoroutineScopes,
    private val dearDiaryFeature: DearDiaryFeature,
    private val diaryUploadDao: DiaryUploadDaoWrapper,
    private val clock: Clock,
    private val diaryReporter: DiaryReporter,
) : UseCase<Unit, Int>(coroutineDispatchers.io) {

    override suspend fun run(params: Unit): Result<Int> = runCatching {
        if (!dearDiaryFeature.isEnabled) return@runCatching 0
        val methods = diaryUploadDao.getMethodsNotUploaded()
        if (methods.isEmpty()) return@runCatching 0
        val methodIds = methods.mapTo(HashSet()) { it.id }
        val arguments = diaryUploadDao.getArgumentsNotUploaded().filter { it.methodId in methodIds }
        diaryReporter.reportUpload(methods, arguments)
        diaryUploadDao.insertUpload(clock.currentTimeMillis(), methods.maxOf { it.id })
        methods.size
    }
}

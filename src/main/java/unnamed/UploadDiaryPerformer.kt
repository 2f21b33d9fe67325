package unnamed

import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.performer.MethodPerformer2
import kotlinx.coroutines.runBlocking

/**
 * Performs UploadDiary through [DiaryUploadUseCase]: the number of recorded methods that went out.
 */
internal class UploadDiaryPerformer(
    private val diaryUploadUseCase: DiaryUploadUseCase,
) : MethodPerformer2<Int, ApiMethod2.UploadDiaryMethod> {

    override fun performMethod(method: ApiMethod2.UploadDiaryMethod): Result<Int> = runBlocking {
        diaryUploadUseCase.execute(Unit)
    }
}

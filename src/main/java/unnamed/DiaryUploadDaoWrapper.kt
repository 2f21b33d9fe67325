package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import kotlinx.coroutines.withContext

/**
 * The diary's upload DAO off the caller's thread: every access runs on the IO dispatcher.
 */
class DiaryUploadDaoWrapper(
    private val dao: DiaryUploadDao,
    private val coroutineDispatchers: CoroutineScopes,
) {
    suspend fun getLastUpload(): DiaryUploadEntity? = withContext(coroutineDispatchers.io) {
        dao.getLastUpload()
    }

    suspend fun getMethodsNotUploaded(): List<DiaryMethodEntity> = withContext(coroutineDispatchers.io) {
        dao.getMethodsNotUploaded()
    }

    suspend fun getArgumentsNotUploaded(): List<DiaryArgumentEntity> = withContext(coroutineDispatchers.io) {
        dao.getArgumentsNotUploaded()
    }

    /** Records an upload at [uploadedAt] that took the methods up to [lastMethodId]; answers its id. */
    suspend fun insertUpload(uploadedAt: Long, lastMethodId: Long): Long = withContext(coroutineDispatchers.io) {
        dao.insertUpload(DiaryUploadEntity(uploadedAt = uploadedAt), lastMethodId)
    }
}

package unnamed

import com.yandex.passport.common.coroutine.CoroutineScopes
import kotlinx.coroutines.withContext

/**
 * The writing side of the method diary off the caller's thread: each recorded method and argument
 * becomes a row of the diary (DiaryMethodDao), written on the IO dispatcher.
 */
class DiaryEntityRecorder(
    private val coroutineDispatchers: CoroutineScopes,
    private val diaryMethodDao: DiaryMethodDao,
) {
    /** Stores the method; answers the id of its row. */
    suspend fun recordMethodEntity(method: DiaryMethodEntity): Long = withContext(coroutineDispatchers.io) {
        diaryMethodDao.insertMethod(method)
    }

    /** Stores the argument; answers the id of its row. */
    suspend fun recordArgumentEntity(argument: DiaryArgumentEntity): Long = withContext(coroutineDispatchers.io) {
        diaryMethodDao.insertArgument(argument)
    }

    /** The id of the latest recorded method named [name], or null when none is recorded. */
    suspend fun findLastMethodId(name: String): Long? = withContext(coroutineDispatchers.io) {
        diaryMethodDao.findLastMethodId(name)
    }
}

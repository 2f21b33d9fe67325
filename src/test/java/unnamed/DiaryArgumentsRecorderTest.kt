/*
 * Checks, against an in-memory Room database, that recording a method's arguments attaches them to
 * the most recently recorded method row of the same name, and that nothing is recorded when no row
 * of that name exists. The entity recorder writes method rows through the database's method DAO,
 * and the arguments recorder is built on that entity recorder. The tests read the outcome back
 * through the upload DAO's list of arguments not yet uploaded.
 */
package unnamed

import androidx.room.Room
import com.yandex.passport.common.Clock
import com.yandex.passport.common.coroutine.DefaultCoroutineScopes
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.database.PassportDatabase
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.methods.ApiMethod2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The method diary: a method's arguments are stored as rows of the latest recorded method of its name. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DiaryArgumentsRecorderTest {

    /**
     * allowMainThreadQueries lets the DAO calls run on the test thread under runBlocking. JUnit
     * makes a new instance for each test, so each test gets its own empty database, which close()
     * shuts afterwards.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PassportDatabase::class.java)
        .allowMainThreadQueries().build()
    private val entityRecorder = DiaryEntityRecorder(DefaultCoroutineScopes(), db.getDiaryMethodDao())
    private val argumentsRecorder = DiaryArgumentsRecorder(Clock(), entityRecorder)

    @After
    fun close() = db.close()

    @Test
    fun argumentsGoToTheLatestMethodOfTheirName() = runBlocking {
        val method = ApiMethod2.GetAccountByUidMethod(PassportUid(Environment.PRODUCTION, 42))
        // Two rows share the name, with issuedAt 1 and 2, and the assertions expect the argument's
        // methodId to be the id returned for the second.
        entityRecorder.recordMethodEntity(DiaryMethodEntity(name = "GetAccountByUid", isUiMethod = false, issuedAt = 1))
        val latest = entityRecorder.recordMethodEntity(DiaryMethodEntity(name = "GetAccountByUid", isUiMethod = false, issuedAt = 2))

        argumentsRecorder.recordMethod(method)

        val arguments = db.getDiaryUploadDao().getArgumentsNotUploaded()
        assertEquals(1, arguments.size)
        assertEquals(latest, arguments[0].methodId)
        assertEquals("passport-uid", arguments[0].name)
        assertEquals(method.uid.toString(), arguments[0].value)
    }

    @Test
    fun nothingIsRecordedForAMethodNeverRecorded() = runBlocking {
        argumentsRecorder.recordMethod(ApiMethod2.GetAccountByUidMethod(PassportUid(Environment.PRODUCTION, 42)))

        assertTrue(db.getDiaryUploadDao().getArgumentsNotUploaded().isEmpty())
    }
}

package unnamed

import androidx.room.Room
import com.yandex.passport.internal.database.PassportDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The diary's upload takes each recorded method (with its arguments) once: an upload marks the methods
 * up to the last one it read, and a method recorded after that read waits for the next upload.
 */
@RunWith(RobolectricTestRunner::class)
class DiaryUploadDaoTest {
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PassportDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun tearDown() = database.close()

    @Test
    fun anUploadTakesTheMethodsItReadOnlyOnce() {
        val methods = PassportModule().provideDiaryMethodDao(database)
        val uploads = PassportDatabaseModule().provideDiaryUploadDao(database)
        assertNull(uploads.getLastUpload())

        val first = methods.insertMethod(DiaryMethodEntity(name = "GetToken", isUiMethod = false, issuedAt = 10))
        methods.insertArgument(DiaryArgumentEntity(name = "uid", value = "1", methodId = first, issuedAt = 10))
        val read = uploads.getMethodsNotUploaded()
        assertEquals(listOf(first), read.map { it.id })

        // Recorded after the upload read its methods.
        val second = methods.insertMethod(DiaryMethodEntity(name = "Logout", isUiMethod = false, issuedAt = 20))
        methods.insertArgument(DiaryArgumentEntity(name = "uid", value = null, methodId = second, issuedAt = 20))
        val uploadId = uploads.insertUpload(DiaryUploadEntity(uploadedAt = 30), read.last().id)

        assertEquals(DiaryUploadEntity(uploadId, 30), uploads.getLastUpload())
        assertEquals(listOf(second), uploads.getMethodsNotUploaded().map { it.id })
        assertEquals(listOf(second), uploads.getArgumentsNotUploaded().map { it.methodId })
        assertEquals(second, methods.findLastMethodId("Logout"))
    }
}

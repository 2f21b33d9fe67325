package unnamed

import com.yandex.passport.internal.database.PassportDatabase

/**
 * The DAOs of the sign-in library's Room database that the graph takes through this module: the
 * diary's uploads.
 */
class PassportDatabaseModule {
    fun provideDiaryUploadDao(database: PassportDatabase): DiaryUploadDao = database.getDiaryUploadDao()
}

package com.yandex.passport.internal.database

import androidx.room.RoomDatabase
import unnamed.ClientDao
import unnamed.DiaryMethodDao
import unnamed.DiaryUploadDao
import unnamed.TokenDao

/**
 * The sign-in library's Room database ("passport-database", PassportModule.provideDatabase), beside the
 * accounts database of AccountDatabaseHelper: the method diary (its methods, arguments and uploads).
 * Its implementation is PassportDatabase_Impl.
 */
abstract class PassportDatabase : RoomDatabase() {
    abstract fun getTokenDao(): TokenDao

    abstract fun getClientDao(): ClientDao

    abstract fun getDiaryMethodDao(): DiaryMethodDao

    abstract fun getDiaryUploadDao(): DiaryUploadDao
}

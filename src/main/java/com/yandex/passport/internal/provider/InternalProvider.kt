package com.yandex.passport.internal.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.MethodName

/**
 * The sign-in provider: serves the methods of internal/methods through `call()` (method name and
 * argument bundle in, result bundle out).
 *
 * Each method is served by the process component that the program's start builds (PassportDi): its
 * dispatcher (unnamed/AccountMethodDispatcher.kt) records the method in the diary and runs the method's
 * performer, made by the component, so a sign-in through the API stores and announces the account on the
 * component's graph like a sign-in of the screens. Android creates the provider before the application's
 * onCreate sets the component, so the component is read at each call.
 */
class InternalProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        val name = MethodName.values().firstOrNull { it.name == method }
            ?: throw IllegalArgumentException("Unknown method $method")
        val apiMethod = ApiMethod2.createMethod(name, extras ?: Bundle())
        // A performer that throws (IsMasterTokenValid for an unknown uid) fails like one that returns its
        // failure: the caller, maybe another process, reads the throwable from the result bundle.
        return try {
            PassportDi.getPassportProcessGlobalComponent().methodDispatcher.performMethod(apiMethod)
        } catch (e: Exception) {
            apiMethod.toResultBundle { Result.failure(e) }
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        fun authority(context: Context): String = context.packageName + ".passport.provider"
    }
}

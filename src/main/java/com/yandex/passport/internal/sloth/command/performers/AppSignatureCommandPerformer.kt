/*
 * Computes a short hash from the running app's package name and its first signing signature, and
 * returns that hash as a string result. perform reads both values from the package manager and
 * passes them to hashSignature, which hashes them and trims the encoded text. The Result returned
 * by perform is a success even when the lookup or the hashing fails; in that case it carries error
 * text instead of a hash.
 */
package com.yandex.passport.internal.sloth.command.performers

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.StringResult
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import result.Result

internal class AppSignatureCommandPerformer(
    private val context: Context,
) : CommandPerformer<Unit> {
    companion object {
        /**
         * Nine digest bytes encode to 12 Base64 characters without padding, and hashSignature then
         * cuts that to 11.
         */
        private const val FINGERPRINT_LENGTH = 9
    }

    @SuppressLint("NewApi")
    @Throws(NoSuchAlgorithmException::class)
    fun hashSignature(packageName: String?, signature: String?): String {
        // A null argument is written into the text as "null", so hashing still goes ahead.
        val appInfo = "$packageName $signature"
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
        val fingerprint = messageDigest.digest().copyOfRange(0, FINGERPRINT_LENGTH)
        val base64Hash = Base64.encodeToString(fingerprint, Base64.NO_PADDING or Base64.NO_WRAP)
        return base64Hash.substring(startIndex = 0, endIndex = 11)
    }

    override suspend fun perform(commandData: Unit): Result<CommandResult, CommandError> {
        val resultString = try {
            val packageName = context.packageName
            val packageManager = context.packageManager
            // Only the first signature is used. A null array, an empty array or a missing package
            // throws, and the catch below turns that into an "Error: ..." string.
            @Suppress("DEPRECATION")
            val signature = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                .signatures!![0]
                .toCharsString()
            hashSignature(packageName, signature)
        } catch (e: Throwable) {
            "Error: ${e.message}"
        }
        return Result.Success(StringResult(resultString))
    }

}

/*
 * Computes a short hash of this app's package name and signing certificate and returns it to the
 * bridge caller as a string. execute looks up the first signature of the app's own package and
 * feeds it with the package name to computeSignatureHash. It sends the result through onString.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.ResultHandler
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays

internal class PackageSignatureCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val context: Context
) : WebAmBridge(args, resultHandler) {

    private val commandType = BridgeMethod.DebugGetAppVerificationHashForSmsMethod

    override fun execute() {
        try {
            val pkgName = context.packageName
            val pkgInfo = context.packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES)
            val signature = pkgInfo.signatures!![0].toCharsString()
            resultHandler.onString(computeSignatureHash(pkgName, signature))
        } catch (e: Throwable) {
            // Failures, including a null signatures array, are also returned through onString, as
            // text starting with Error:, rather than through an error callback.
            resultHandler.onString("Error: ${e.message}")
        }
    }

    override val method: BridgeMethod
        get() = commandType

    // SHA-256 of "<package> <signature>", base64-encoded and cut to 11 characters
    @SuppressLint("NewApi")
    fun computeSignatureHash(pkgName: String, signature: String): String {
        val appInfo = "$pkgName $signature"
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
        var hashSignature = messageDigest.digest()

        // truncated into 9 bytes
        hashSignature = Arrays.copyOfRange(hashSignature, 0, 9)

        val base64Hash = Base64.encodeToString(
            hashSignature,
            Base64.NO_PADDING or Base64.NO_WRAP
        )
        // Nine bytes are 72 bits, which base64 encodes to exactly 12 characters with no padding,
        // so this substring always has room and drops only the last character.
        return base64Hash.substring(0, 11)
    }

    companion object
}

/*
 * Builds the system content-chooser intent from a string whose first character picks single or
 * multiple choice and whose remaining characters are the MIME type.
 */
package com.yandex.eye.camera.kit

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts

internal class ChooserContract : ActivityResultContracts.GetMultipleContents() {

    override fun createIntent(context: Context, input: String): Intent {
        val multiple = input.getOrNull(0) == 'm'
        val type = input.substring(1)
        return super.createIntent(context, type).apply {
            // The wildcard type is narrowed to images and videos through the extra MIME list.
            if (type == "*/*") {
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            }
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        }
    }

}

package com.yandex.passport.internal.social

import android.app.Activity
import android.content.Context
import android.os.Bundle

/**
 * Native VK sign-in. The VK SDK is not part of this build: the screen finishes as cancelled, and the
 * application id is the host's integer resource `com_vk_sdk_AppId` when it defines one.
 */
class VkNativeSocialAuthActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        fun getApplicationId(context: Context): Int? {
            val id = context.resources.getIdentifier("com_vk_sdk_AppId", "integer", context.packageName)
            return if (id == 0) null else context.resources.getInteger(id)
        }
    }
}

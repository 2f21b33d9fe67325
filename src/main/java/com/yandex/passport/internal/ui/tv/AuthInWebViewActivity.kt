/*
 * Hosts AuthInWebViewFragment for QR-based authorization. It reads AuthByQrProperties back from
 * the extras written by createIntent. It applies the theme they select before super.onCreate, and
 * adds the fragment only on first creation.
 */
package com.yandex.passport.internal.ui.tv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yandex.passport.internal.properties.AuthByQrProperties
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.util.ThemeUtils
import unnamed.newIntent

class AuthInWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // checkNotNull throws IllegalStateException if the activity was started without extras.
        val bundle = checkNotNull(intent.extras)
        val properties = AuthByQrProperties.fromBundle(bundle)
        // The theme must be set before super.onCreate so views inflated from then on use it.
        setTheme(ThemeUtils.paranjaStyle(properties.theme, this))
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the existing fragment; adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, AuthInWebViewFragment.newInstance(properties), AuthInWebViewFragment.tag())
                .commit()
        }
    }

    companion object {
        fun createIntent(context: Context, properties: AuthByQrProperties): Intent {
            return context.newIntent(AuthInWebViewActivity::class.java, Bundle().apply {
                putAll(properties.toBundle())
            })
        }
    }
}

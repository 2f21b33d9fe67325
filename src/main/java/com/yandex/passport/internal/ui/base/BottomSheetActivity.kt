/*
 * Shows one bottom-sheet fragment in its own activity: createIntent packs the dialog type, theme
 * and caller arguments into the extras, and onCreate applies the theme, then on first creation
 * builds the fragment through the type's creator and shows it under TAG.
 */
package com.yandex.passport.internal.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yandex.passport.api.Theme
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.util.paranjaStyle
import unnamed.OpenWithFragment

class BottomSheetActivity : BaseActivity() {

    companion object {
        @JvmField
        val TAG: String = BottomSheetActivity::class.java.canonicalName

        fun createIntent(context: Context, dialogType: DialogType, theme: Theme, arguments: Bundle
        ): Intent {
            val intent = Intent(context, BottomSheetActivity::class.java)
                .putExtra("extra_dialog_type", dialogType)
                .putExtras(arguments)
            intent.putExtra("extra_theme", theme)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme((intent.extras!!.getSerializable("extra_theme") as Theme).paranjaStyle(this))
        // The dialog fragment is restored by the fragment manager on re-creation
        if (savedInstanceState == null) {
            val type = intent.extras!!.getSerializable("extra_dialog_type") as BottomSheetActivity.DialogType
            // The fragment receives the whole extras bundle, type and theme entries included.
            type.creator.invoke(intent.extras!!)
                .show(supportFragmentManager, TAG)
        }
    }

    enum class DialogType(val creator: (Bundle) -> BaseBottomSheetFragment) {
        OPEN_WITH({ arguments ->
            val fragment = OpenWithFragment()
            fragment.arguments = arguments
            fragment
        })
    }
}

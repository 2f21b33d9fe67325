package unnamed

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import ui.ViewProvider

/** The media browser's views (MediaBrowserBrick binds them): its toolbar over the pager of its tabs. */
class MediaBrowserUi(activity: Activity) : ViewProvider<View> {
    override val root: View = LayoutInflater.from(activity).inflate(R.layout.msg_b_media_browser, null, false)

    val backButton: View = root.findViewById(R.id.media_browser_back)!!
    val tabLayout: TabLayout = root.findViewById(R.id.media_browser_tabs)!!
    val searchInput: MediaBrowserSearchInput = root.findViewById(R.id.media_browser_search_input)!!
    val clearButton: View = root.findViewById(R.id.media_browser_clear)!!
    val searchButton: View = root.findViewById(R.id.media_browser_search)!!
    val viewPager: ViewPager2 = root.findViewById(R.id.media_browser_pager)!!
}

/** The media browser's search field: it tells of each change of its text, and of a back press while the keyboard is up. */
class MediaBrowserSearchInput(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    private var onBack: (() -> Boolean)? = null

    /** [listener] answers whether it took the back press. */
    fun setOnBackClickListener(listener: () -> Boolean) {
        onBack = listener
    }

    fun observeText(observer: (EditText, CharSequence?) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = observer(this@MediaBrowserSearchInput, s)
        })
    }

    fun hideKeyboard() {
        context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && onBack?.invoke() == true) return true
        return super.onKeyPreIme(keyCode, event)
    }
}

/*
 * Shows a short toast for the given string resource from any Context.
 */
package unnamed

import android.content.Context
import android.widget.Toast

fun Context.showToast(resId: Int){
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

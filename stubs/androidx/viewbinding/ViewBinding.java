// Stand-in for androidx.viewbinding (the registry does not serve androidx.databinding:viewbinding):
// the one interface that generated view bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

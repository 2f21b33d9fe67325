/*
 * A titleless dialog whose window content is one full-size FrameLayout. Both setContentView
 * overrides place the caller's view inside that frame rather than replacing the window's content.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * The messenger's dialog: untitled, its content put in a full-window frame (the view of
 * {@link ViewIds#dialog_root}) that subclasses may restyle.
 */
public class BaseDialog extends Dialog implements DismissibleDialog {
    private final FrameLayout root;

    public BaseDialog(Context context) {
        super(context);
        // Must run before any content is set, which is why it precedes the frame's installation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new FrameLayout(context);
        root.setId(ViewIds.dialog_root);
        // Calls super directly, since this class's override would try to add the frame into
        // itself.
        super.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Clearing first leaves the frame a single child on each call.
        root.removeAllViews();
        root.addView(view, params);
    }

    @Override
    public void setContentView(View view) {
        // Without params the view fills the frame both ways.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}

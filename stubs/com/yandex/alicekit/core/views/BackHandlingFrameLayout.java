/*
 * Stand-in: the UI kit's frame layout that hands the back key to a listener (the maker's view kit is
 * not served). A plain FrameLayout: a back key released while it has focus goes to the listener,
 * which says whether it took it.
 */
package com.yandex.alicekit.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class BackHandlingFrameLayout extends FrameLayout {

    public interface OnBackClickListener {
        boolean onBackClick();
    }

    private OnBackClickListener onBackClickListener;

    public BackHandlingFrameLayout(Context context) {
        super(context);
    }

    public BackHandlingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        this.onBackClickListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onBackClickListener != null && onBackClickListener.onBackClick()) {
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }
}

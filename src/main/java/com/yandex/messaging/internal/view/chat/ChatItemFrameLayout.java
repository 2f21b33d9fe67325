/*
 * A FrameLayout that forwards chat-item additions and update calls to a ChatItemLayoutHelper built
 * around itself, and lets that helper rewrite the width spec that each child is measured against.
 */
package com.yandex.messaging.internal.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.ChatItem;
import unnamed.ChatItemLayoutHelper;
import unnamed.ChatItemView;

public final class ChatItemFrameLayout extends FrameLayout implements ChatItemView {

    public final ChatItemLayoutHelper layoutHelper = new ChatItemLayoutHelper(this);

    @Override // unnamed.ChatItemView
    public void onLayoutHelperUpdate() {
        this.layoutHelper.update();
    }

    @Override // unnamed.ChatItemView
    public void addViewItem(ChatItem view) {
        this.layoutHelper.addViewItem(view);
    }

    @Override // android.view.ViewGroup
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // FrameLayout measures its children through this method, so each child gets the helper's
        // width spec, while the height spec and used space pass through unchanged.
        super.measureChildWithMargins(child, this.layoutHelper.getChildWidthMeasureSpec(parentWidthMeasureSpec), widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    public ChatItemFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public ChatItemFrameLayout(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bits mark defaulted arguments: 2 sets attributeSet to null and 4 sets the style to
        // 0. The two-argument constructor passes 4, so (4 & 2) is 0 and the attribute set is kept.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public ChatItemFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }
}

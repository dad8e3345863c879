/*
 * Horizontal scroll view that forwards every scroll-position change to one optional listener,
 * which subclasses or classes in the same package can set.
 */
package com.example.deli.view.printdesign.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

    private OnScrollListener onScrollListener = null;

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyHorizontalScrollView(Context context) {
        // The shorter constructors chain down to the three-argument one, so every construction
        // path reaches the same superclass call.
        this(context, null);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 滚动改变回调
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass handles the change first, and the listener is told afterwards.
        super.onScrollChanged(l, t, oldl, oldt);

        // With no listener set, scrolling behaves exactly like a plain HorizontalScrollView.
        if (this.onScrollListener != null) {
            this.onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * 设置滚动改变的监听器
     */
    protected void setOnScrollListener(OnScrollListener listener) {
        // Replaces any earlier listener; passing null stops the forwarding.
        onScrollListener = listener;
    }

    /**
     * 滚动位置改变的监听接口
     */
    protected interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}

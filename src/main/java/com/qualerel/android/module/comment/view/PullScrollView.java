/*
 * A ScrollView that, after its own scroll handling runs, passes every scroll offset change to an
 * optional ScrollListener. The only constructor takes an AttributeSet, so the view is built
 * through layout inflation or with explicit attributes.
 */
package com.qualerel.android.module.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
 * 可通过setScrollListener监听滚动变化的ScrollView
 */
public class PullScrollView extends ScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ScrollListener scrollListener;

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        if (PatchProxy.proxy(new Object[]{x, y, oldx, oldy}, this, changeQuickRedirect, false, 21716, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The ScrollView's own handling runs before the listener is called.
        super.onScrollChanged(x, y, oldx, oldy);
        // 滚动变化监听
        if (scrollListener != null) {
            scrollListener.onScrollChanged(x, y, oldx, oldy);
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 滚动监听接口
     */
    public interface ScrollListener {
        /**
         * Receives the new horizontal and vertical scroll offsets, then the previous ones.
         */
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }
}

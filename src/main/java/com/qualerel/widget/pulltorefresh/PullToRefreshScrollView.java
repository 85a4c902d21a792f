/*
 * Puts a StickyScrollView inside PullToRefreshBase and decides from scroll offsets when a pull may
 * start. Each constructor installs defaultOnRefreshListener, whose onRefresh calls
 * onRefreshComplete at once and returns false. Every method except the constructors and
 * getRefreshableView first lets PatchProxy supply a patched result.
 */
package com.qualerel.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PullToRefreshScrollView extends PullToRefreshBase<StickyScrollView> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The initializer of defaultOnRefreshListener runs after super() returns, so the field is
     * already set when it is passed here; during super() it is still null.
     */
    public PullToRefreshScrollView(Context context) {
        super(context);
        setOnRefreshListener(defaultOnRefreshListener);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(defaultOnRefreshListener);
    }

    public PullToRefreshScrollView(Context context, int mode) {
        super(context, mode);
        setOnRefreshListener(defaultOnRefreshListener);
    }

    @Override
    public boolean isReadyForPullDown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38609, new Class[0], Boolean.TYPE);
        boolean ready = true;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Pull-down is allowed only at scroll offset 0; any positive offset means content above is
        // hidden.
        if (this.refreshableView.getScrollY() != 0) {
            ready = false;
        }
        return ready;
    }

    @Override // com.qualerel.widget.pulltorefresh.PullToRefreshBase
    public boolean isReadyForPullUp() {
        boolean ready = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38610, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Treats the ScrollView's first child as the content. For example, scrollY 300, height 800
        // and child height 1200 give -100, so it is not ready; at scrollY 400 the sum reaches 0
        // and it is ready.
        ScrollView scrollView = getRefreshableView();
        // At the bottom when the scroll offset plus the visible height reaches the content height
        if (scrollView.getScrollY() + scrollView.getHeight() - scrollView.getChildAt(0).getHeight() < 0) {
            ready = false;
        }
        return ready;
    }

    @Override // com.qualerel.widget.pulltorefresh.PullToRefreshBase
    public StickyScrollView createRefreshableView(Context context, AttributeSet attributeSet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 38608, new Class[]{Context.class, AttributeSet.class}, StickyScrollView.class);
        if (proxy.isSupported) {
            return (StickyScrollView) proxy.result;
        }
        StickyScrollView stickyScrollView = new StickyScrollView(context, attributeSet);
        stickyScrollView.setId(android.R.id.list);
        return stickyScrollView;
    }

    /**
     * Narrows the return type to StickyScrollView, so callers get the subclass without a cast.
     */
    @Override
    public StickyScrollView getRefreshableView() {
        return this.refreshableView;
    }

    /**
     * Default listener: it completes the refresh right away through the outer instance, and its
     * false result goes back to whatever invoked onRefresh.
     */
    private final PullToRefreshBase.OnRefreshListener defaultOnRefreshListener = new PullToRefreshBase.OnRefreshListener() {
        // A separate hook, so the anonymous class can be patched apart from the outer view.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.qualerel.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener
        public boolean onRefresh(int curMode) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(curMode)}, this, changeQuickRedirect, false, 38611, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            PullToRefreshScrollView.this.onRefreshComplete();
            return false;
        }
    };
}

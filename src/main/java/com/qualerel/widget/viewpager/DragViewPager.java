/*
 * A ViewPager whose touch paging can be switched off. While canDrag is false, both touch entry
 * points return false without reaching ViewPager, so the pager neither takes touches from its
 * children nor scrolls. setCanDrag can flip this at any time.
 */
package com.qualerel.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DragViewPager extends ViewPager {
    /**
     * Passed to every PatchProxy.proxy call in this class. When the proxy result reports
     * isSupported, its value is returned instead of the method's own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true, so a new pager pages normally until setCanDrag(false) is called.
     */
    private boolean canDrag = true;

    public DragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 39253, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (canDrag) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Returning false leaves the whole gesture to the child views.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 39254, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (canDrag) {
            return super.onTouchEvent(event);
        } else {
            // Reporting the event as not consumed means a drag never moves the pages.
            return false;
        }
    }

    public void setCanDrag(boolean flag) {
        canDrag = flag;
    }

}

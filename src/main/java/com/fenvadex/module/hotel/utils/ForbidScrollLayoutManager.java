/*
 * A LinearLayoutManager whose vertical scrolling can be switched off at runtime. While the flag
 * set through setScrollEnabled is false, canScrollVertically answers false; otherwise it defers to
 * the parent, which still depends on the orientation. Horizontal scrolling is not overridden.
 */
package com.fenvadex.module.hotel.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ForbidScrollLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 是否可以滑动的Flag
    private boolean scrollEnabled = true;


    public ForbidScrollLayoutManager(Context context) {
        super(context);
    }

    public ForbidScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ForbidScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //设置为false则禁止滑动
    public void setScrollEnabled(boolean flag) {
        scrollEnabled = flag;
    }


    @Override
    public boolean canScrollVertically() {
        // A registered redirect may supply the answer here; when it reports unsupported, the flag
        // check below decides.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16054, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        //重写canScrollVertically()方法，默认为true
        return scrollEnabled && super.canScrollVertically();
    }
}

/*
 * Base fragment activity that hooks page lifecycle, touch input and content setting into three
 * singleton managers. Launches are reported to LaunchPageManager before they start, and content
 * views are routed through it before being set. While the page is resumed, ReCrawlerDataManager
 * listens, and both it and HotelOperheatTouchEventManager receive every dispatched touch; onPause
 * stops listening and flushes touch data. Every override first asks PatchProxy, and when it
 * reports the call as supported the normal body is skipped.
 */
package com.velralio.android.hotelcontainer.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.velralio.android.hotelcontainer.apm.launchpage.LaunchPageManager;
import com.velralio.android.hotelcontainer.collect.ReCrawlerDataManager;
import com.velralio.android.hotelcontainer.collect.operheatlog.HotelOperheatTouchEventManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseContainerFragmentActivity extends FragmentActivity {
    /**
     * Patch redirect consulted by every PatchProxy call below; each method's own body runs only
     * when the proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1500, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The framework's plain startActivity calls also arrive here, so those launches are
        // reported to LaunchPageManager before the new activity starts.
        if (!PatchProxy.proxy(new Object[]{intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, 1501, new Class[]{Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            LaunchPageManager.getInstance().onPageLaunchStart(intent);
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1502, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Pages are keyed by the concrete subclass's simple name, so each subclass reports its
            // own name, and that name is set before listening and touch tracking begin.
            ReCrawlerDataManager.getInstance().onPageChanged(getClass().getSimpleName());
            ReCrawlerDataManager.getInstance().startListening(this);
            HotelOperheatTouchEventManager.getInstance().setPageName(getClass().getSimpleName());
            HotelOperheatTouchEventManager.getInstance().init(this);
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1503, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            // Pairs with startListening in onResume; touch data gathered while the page was
            // resumed is flushed here.
            ReCrawlerDataManager.getInstance().stopListening();
            HotelOperheatTouchEventManager.getInstance().flush();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 1504, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Both managers see each event before the view hierarchy does, including events a child
        // later consumes; a supported patch result returns early and bypasses them.
        ReCrawlerDataManager.getInstance().onTouchEvent(ev);
        HotelOperheatTouchEventManager.getInstance().onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, 1505, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            View createPageView = LaunchPageManager.getInstance().createPageView(this, layoutResID);
            // createPageView may return null, in which case the plain layout id is set unchanged.
            if (createPageView == null) {
                super.setContentView(layoutResID);
            } else {
                super.setContentView(createPageView);
            }
        }
    }

    @Override
    public void setContentView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1506, new Class[]{View.class}, Void.TYPE).isSupported) {
            super.setContentView(LaunchPageManager.getInstance().createPageView(view));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (!PatchProxy.proxy(new Object[]{view, layoutParams}, this, changeQuickRedirect, false, 1507, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            super.setContentView(LaunchPageManager.getInstance().createPageView(view), layoutParams);
        }
    }
}

/*
 * Holds one process-wide touch logger behind a switch read from ABManager.OperheatEvent. Callers
 * set the page name and uploader, then call init with a context, which builds a fresh
 * HotelOperheatLogCore that carries them. After that, onTouchEvent forwards events to that core
 * and flush uploads its pending batches. The switch is read again on every event, init and flush.
 * Turning it off stops forwarding and flushing but leaves buffered data in the core.
 */
package com.velralio.android.hotelcontainer.collect.operheatlog;

import android.content.Context;
import android.view.MotionEvent;

import com.velralio.android.hotelcontainer.utils.ABManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 触摸事件上报管理，开关由 ABManager 控制。
 * <p>
 * 上报格式示例：
 * {"tracks":[[[x,y],[x,y]],[[x,y]]]}
 */
public class HotelOperheatTouchEventManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile HotelOperheatTouchEventManager instance;
    //当前页面
    private String pageName = "";

    private HotelOperheatUpLoad uploader;


    private HotelOperheatTouchEventManager() {
    }

    private String getPageName() {
        return this.pageName;
    }

    public static HotelOperheatTouchEventManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1661, new Class[0], HotelOperheatTouchEventManager.class);
        if (result.isSupported) {
            return (HotelOperheatTouchEventManager) result.result;
        }
        if (instance == null) {
            synchronized (HotelOperheatTouchEventManager.class) {
                if (instance == null) {
                    instance = new HotelOperheatTouchEventManager();
                }
            }
        }
        return instance;
    }


    public boolean isEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1662, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return ABManager.OperheatEvent.enable();
    }


    /**
     * Starts with no uploader, page name or context, so events received before init are buffered
     * up to the caps but never uploaded.
     */
    private HotelOperheatLogCore logCore = new HotelOperheatLogCore();


    public void onTouchEvent(MotionEvent motionEvent) {

        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 1665, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (motionEvent == null) {
            return;
        }


        if (!isEnabled()) {
            return;
        }

        logCore.onTouchEvent(motionEvent);
    }

    /**
     * Read only by init, so an uploader set after init does not reach the current core;
     * setPageName behaves the same way.
     */
    public void setUploader(HotelOperheatUpLoad uploader) {
        this.uploader = uploader;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }


    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1663, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returning here, or when the switch is off, keeps the existing core.
        if (context == null) {
            return;
        }
        if (!isEnabled()) {
            return;
        }
        // The new core replaces the old one, so anything buffered and not flushed before this call
        // is lost.
        logCore = new HotelOperheatLogCore();
        logCore.setPageName(getPageName());
        logCore.setUploader(uploader);
        logCore.setContext(context);
    }


    public void flush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isEnabled()) {
            return;
        }
        logCore.flush();
    }

}

/*
 * Forwards every Window.Callback method to the callback given to the constructor. A subclass can
 * override one method, as RenderManager does with onAttachedToWindow, and leave the rest to the
 * wrapped object. Each method first lets PatchProxy answer the call and otherwise delegates. With
 * a null wrapped callback, boolean methods return false, View and ActionMode methods return null,
 * and void methods do nothing. The two overloads added in API level 23 are forwarded only on
 * devices at that level or above.
 */
package com.velralio.android.hotelcontainer.apm.performance;

import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 功能描述: 包装Activity的Window.Callback, 将各种事件（分发，view初始化，
 * 点击等）转发给被包装的callback
 */
public class WindowCallbackWrapper implements Window.Callback {
    /**
     * As in RenderManager, a supported PatchProxy result replaces each method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and never changed; may be null, which every method checks before
     * use.
     */
    private final Window.Callback wrappedCallback;

    /**
     * RenderManager passes the activity itself here.
     */
    public WindowCallbackWrapper(Window.Callback windowCallback) {
        this.wrappedCallback = windowCallback;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1465, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.wrappedCallback != null && this.wrappedCallback.dispatchGenericMotionEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1461, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.wrappedCallback != null && this.wrappedCallback.dispatchKeyEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1462, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.wrappedCallback != null && this.wrappedCallback.dispatchKeyShortcutEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1466, new Class[]{AccessibilityEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.wrappedCallback != null && this.wrappedCallback.dispatchPopulateAccessibilityEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1463, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.wrappedCallback != null && this.wrappedCallback.dispatchTouchEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1464, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.wrappedCallback != null && this.wrappedCallback.dispatchTrackballEvent(event)) {
            return true;
        }
        return false;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 1483, new Class[]{ActionMode.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onActionModeFinished(mode);
        }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 1482, new Class[]{ActionMode.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onActionModeStarted(mode);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onAttachedToWindow();
        }
    }

    @Override
    public void onContentChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onContentChanged();
        }
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(featureId), menu}, this, changeQuickRedirect, false, 1468, new Class[]{Integer.TYPE, Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.wrappedCallback != null && this.wrappedCallback.onCreatePanelMenu(featureId, menu)) {
            return true;
        }
        return false;
    }

    @Override
    public View onCreatePanelView(int featureId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(featureId)}, this, changeQuickRedirect, false, 1467, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onCreatePanelView(featureId);
        }
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onDetachedFromWindow();
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(featureId), item}, this, changeQuickRedirect, false, 1471, new Class[]{Integer.TYPE, MenuItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.wrappedCallback != null && this.wrappedCallback.onMenuItemSelected(featureId, item)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(featureId), menu}, this, changeQuickRedirect, false, 1470, new Class[]{Integer.TYPE, Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.wrappedCallback != null && this.wrappedCallback.onMenuOpened(featureId, menu)) {
            return true;
        }
        return false;
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (PatchProxy.proxy(new Object[]{new Integer(featureId), menu}, this, changeQuickRedirect, false, 1477, new Class[]{Integer.TYPE, Menu.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onPreparePanel(int featureId, View v, Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(featureId), v, menu}, this, changeQuickRedirect, false, 1469, new Class[]{Integer.TYPE, View.class, Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.wrappedCallback != null && this.wrappedCallback.onPreparePanel(featureId, v, menu)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onSearchRequested() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1478, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.wrappedCallback != null && this.wrappedCallback.onSearchRequested()) {
            return true;
        }
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 1472, new Class[]{WindowManager.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onWindowAttributesChanged(attrs);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1474, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1480, new Class[]{ActionMode.Callback.class}, ActionMode.class);
        if (result.isSupported) {
            return (ActionMode) result.result;
        }
        if (this.wrappedCallback != null) {
            return this.wrappedCallback.onWindowStartingActionMode(callback);
        }
        return null;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{searchEvent}, this, changeQuickRedirect, false, 1479, new Class[]{SearchEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (this.wrappedCallback != null && this.wrappedCallback.onSearchRequested(searchEvent)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // Returns null below API level 23 or when no callback is wrapped; otherwise the delegate's
        // mode, which may also be null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callback, new Integer(type)}, this, changeQuickRedirect, false, 1481, new Class[]{ActionMode.Callback.class, Integer.TYPE}, ActionMode.class);
        if (result.isSupported) {
            return (ActionMode) result.result;
        }
        if (this.wrappedCallback == null || Build.VERSION.SDK_INT < 23) {
            return null;
        }
        return this.wrappedCallback.onWindowStartingActionMode(callback, type);
    }
}

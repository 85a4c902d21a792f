/*
 * Shared base for the ask screens. It parses the launch intent into askBundleInfo right after the
 * superclass creates the activity, and applies the status bar style each time a layout is set. It
 * routes activity results to callbacks held in a single lazily created ActivityResultManager.
 * Subclasses register a callback to get a request code, start another screen with that code, and
 * receive the answer when onActivityResult dispatches it.
 */
package com.qualerel.android.module.ask;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.ask.data.AskBundleConstant;
import com.qualerel.android.module.ask.entity.model.AskBundleInfo;
import com.qualerel.android.module.comment.callback.ActivityResultManager;
import com.qualerel.android.module.comment.callback.IActivityResultManager;
import com.qualerel.immersion.ImmersionBar;

public abstract class BaseAskActivity extends BaseActionBarActivity implements IActivityResultManager {
    /**
     * Robust patch hook; when a patch supports a method, its PatchProxy check returns early and
     * the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts non-null because it is passed into parseBundleInfo, whose return value then replaces
     * it.
     */
    public AskBundleInfo askBundleInfo = new AskBundleInfo();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20515,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate but before subclasses set their layout, so overrides see the
        // intent before any view exists.
        initFromBundle();
    }

    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, 20516,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setContentView(layoutResID);
        // The style is applied after inflation, and again each time a layout is set.
        setStatusBar();
    }

    public void setStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20517, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        ImmersionBar.with(this).setTransparentNavigation(true).setFitStatusBar(true).reset();
    }

    /**
     * class param need parse bundle
     */
    public void initFromBundle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20518, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        askBundleInfo = AskBundleConstant.parseBundleInfo(askBundleInfo, getIntent());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 20519, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Removing the support library's saved fragment state keeps recreation from restoring
            // the previous fragments. Each subclass then builds fresh ones in onCreate.
            outState.remove("android:support:fragments");
        }
    }

    private ActivityResultManager activityResultManager;

    @Override
    public synchronized ActivityResultManager getActivityResultManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20521, new Class[0],
                ActivityResultManager.class);
        if (result.isSupported) {
            return (ActivityResultManager) result.result;
        }
        if (null == activityResultManager) {
            activityResultManager = new ActivityResultManager();
        }
        return activityResultManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 20520, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass handles the result first; the manager then hands it to the callback
        // registered under requestCode.
        getActivityResultManager().dispatchActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Makes an activity's or a dialog's status bar transparent, lets content draw beneath it, and pads
 * a target view so content starts below the bar, colouring the bar through StatusViewController.
 * Instances come from with or withDialog; the setters only record options, and reset runs the
 * sequence: make the bar transparent and save its old colour, ask the controller for a bar mode,
 * then apply. apply pads once and records that in barApplied, so later apply calls do nothing
 * until unapply or reset clears the flag. restoreOriginalStatusBar brings back the saved colour
 * and sets the initialized flag that enableFullScreen and recover read.
 */
package com.qualerel.immersion;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.immersion.cutout.CutoutDetector;

/**
 * 状态栏工具类
 */

public class ImmersionBar {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays -1 until reset gets a nonzero mode; applyBarMode acts only on 1 and 2, and clearBar
     * keeps the status view only in mode 2.
     */
    private int barMode = -1; // 沉浸式模式
    private Activity activity; // 目标activity
    private Window window; // 目标窗口
    private ViewGroup contentView; // 内容view
    /**
     * Together with barHeight records the padding now applied, so clearBar can remove exactly that
     * amount; null with -1 means nothing is padded.
     */
    private ViewGroup paddingTarget; // 留边目标view
    private Drawable statusBarDrawable; // 状态栏背景图drawable
    private ViewGroup customView; // 用户自定义留边目标view
    private StatusViewController statusViewController; // 状态栏适配器
    private CutoutDetector cutoutDetector; // 刘海屏检测器

    /**
     * Starts at 0 and is set to -1 by clearBar; restoreOriginalStatusBar treats any value <= 0 as
     * not padded.
     */
    private int barHeight; // 沉浸式条高度  status/toolbar/navigation
    private boolean fullScreen = false; // 放置内容至屏幕顶部
    private boolean fitStatusBar = true; // 是否使用黑色字体
    private int statusBarColor = Color.WHITE; //状态栏颜色
    /**
     * Color.WHITE is -1 as an int, so until a positive value is set, customView is padded by the
     * status bar height.
     */
    private int navigationBarColor = Color.WHITE; //自定义view的留边高度，<=0时使用状态栏高度
    private boolean transparentNavigation = false; // 导航栏是否透明

    /**
     * Saved only on API 21 and above in setTransparentStatusBar; it stays 0 otherwise, and 0 makes
     * restoreStatusBarColor do nothing.
     */
    private int originalStatusColor; // 原状态栏颜色
    private boolean applyPadding = true; // 是否增加留边
    private boolean barApplied = false; // 是否增加了沉浸式条
    /**
     * Set true only by restoreOriginalStatusBar and false by reset.
     */
    private boolean initialized = false;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
        // The content frame's first child is the view that is padded when no customView is given.
        this.contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        this.statusViewController = new StatusViewController(activity, window);
        this.cutoutDetector = new CutoutDetector();
    }

    private ImmersionBar(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.window = dialog.getWindow();
        // If the dialog has no window or decor view, contentView stays null and applyBarMode
        // returns without padding.
        if (window != null && window.getDecorView() != null) {
            this.contentView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
        }

        this.statusViewController = new StatusViewController(activity, window);
        this.cutoutDetector = new CutoutDetector();
    }


    /**
     * 沉浸式条初始化
     *
     * @param activity Activity实例
     * @return 沉浸式条工具实例
     */
    public static ImmersionBar with(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 33719, new Class[]{Activity.class}, ImmersionBar.class);
        if (result.isSupported) {
            return (ImmersionBar) result.result;
        }
        return new ImmersionBar(activity);
    }

    /**
     * 沉浸式条初始化
     *
     * @param activity Activity实例
     * @param dialog   Dialog实例
     * @return 沉浸式条工具实例
     */
    public static ImmersionBar withDialog(Activity activity, Dialog dialog) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, dialog}, null, changeQuickRedirect, true, 33720, new Class[]{Activity.class, Dialog.class}, ImmersionBar.class);
        if (result.isSupported) {
            return (ImmersionBar) result.result;
        }
        return new ImmersionBar(activity, dialog);
    }

    /**
     * 设置状态栏背景图，注意这里会留下边
     *
     * @param drawableRes 背景图资源
     * @return 当前实例
     */
    public ImmersionBar setStatusBarDrawableRes(int drawableRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(drawableRes)}, this, changeQuickRedirect, false, 33721, new Class[]{int.class}, ImmersionBar.class);
        if (result.isSupported) {
            return (ImmersionBar) result.result;
        }
        // Only stored; applyStatusBarBackground uses it in mode 1 when there is no customView and
        // fullScreen or transparentNavigation is set.
        this.statusBarDrawable = activity.getResources().getDrawable(drawableRes);
        return this;
    }

    /**
     * 设置状态背景图，注意这里会留下边
     *
     * @param drawable 背景图drawable
     * @return 当前实例
     */
    public ImmersionBar setStatusBarDrawable(Drawable drawable) {
        this.statusBarDrawable = drawable;
        return this;
    }

    /**
     * 设置状态栏颜色，注意这里会会留下边
     *
     * @param colorRes 颜色资源
     * @return 当前实例
     */
    public ImmersionBar setStatusBarColorRes(int colorRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(colorRes)}, this, changeQuickRedirect, false, 33722, new Class[]{int.class}, ImmersionBar.class);
        if (result.isSupported) {
            return (ImmersionBar) result.result;
        }
        // Only stored; used by applyStatusBarBackground on the same conditions as the drawable,
        // which takes priority over it.
        this.statusBarColor = activity.getResources().getColor(colorRes);
        return this;
    }

    /**
     * 设置状态栏颜色，注意这里会会留下边
     *
     * @param colorHex 十六进制颜色, 例如 #000000
     * @return 当前实例
     */
    public ImmersionBar setStatusBarColorHex(String colorHex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{colorHex}, this, changeQuickRedirect, false, 33723, new Class[]{String.class}, ImmersionBar.class);
        if (result.isSupported) {
            return (ImmersionBar) result.result;
        }
        // Any parse failure, including a null or malformed string, keeps the previous colour;
        // "#000000" gives opaque black 0xFF000000, while "#00000000" gives 0 and makes
        // applyStatusBarBackground use the white resource.
        try {
            this.statusBarColor = Color.parseColor(colorHex);
        } catch (Exception ignored) {
        }
        return this;
    }

    /**
     * 恢复原状态栏颜色，并为内容view增加状态栏高度的留边
     *
     * @return 当前实例
     */
    public ImmersionBar restoreOriginalStatusBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33736, new Class[0], ImmersionBar.class);
        if (result.isSupported) {
            return (ImmersionBar) result.result;
        }
        // On unsupported systems or activities the bar is left alone and initialized keeps its
        // value.
        if (!ImmersionUtil.isImmersionSupported()) {
            return this;
        }
        if (!ImmersionUtil.isActivitySupported(activity)) {
            return this;
        }
        // Puts back the colour saved by setTransparentStatusBar before the controller applies the
        // mode.
        restoreStatusBarColor();
        statusViewController.applyStatusBarMode(barMode);
        // In mode 1 these layouts had a bar background set in applyBarMode, so their status view
        // is removed.
        if (barMode == 1 && (fullScreen || transparentNavigation)) {
            removeStatusView();
        }
        // barHeight <= 0 means no padding is recorded, e.g. 0 before any apply or -1 after
        // clearBar; then the content frame's first child is padded by the status bar height and
        // tinted with the saved colour, otherwise the existing padding stays.
        if (barHeight <= 0) {
            barHeight = ImmersionUtil.getStatusBarHeight(activity);
            paddingTarget = (ViewGroup) contentView.getChildAt(0);
            statusViewController.addStatusBarPadding(paddingTarget, barHeight);
            statusViewController.setStatusBarColor(originalStatusColor);
        }
        initialized = true;
        return this;
    }

    /**
     * 初始化沉浸式条
     *
     * @return 当前实例
     */
    public ImmersionBar reset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33724, new Class[0], ImmersionBar.class);
        if (result.isSupported) {
            return (ImmersionBar) result.result;
        }
        if (!ImmersionUtil.isImmersionSupported()) {
            return this;
        }
        // Must come first: it saves the current status bar colour before turning the bar
        // transparent.
        setTransparentStatusBar();
        int statusBarMode = computeStatusBarHeight();
        // A 0 from the controller keeps the previous mode, so a first reset that gets 0 leaves
        // barMode at -1, which applyBarMode does not handle.
        if (statusBarMode != 0) {
            barMode = statusBarMode;
        }
        // Clearing the flag forces apply to undo and redo the padding with the current options.
        barApplied = false;
        apply();
        // Cleared after applying, so enableFullScreen and recover ignore the saved colour until
        // restoreOriginalStatusBar runs again.
        initialized = false;
        return this;
    }

    /**
     * 应用沉浸式条设置
     *
     * @return 当前实例
     */
    public ImmersionBar apply() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33725, new Class[0], ImmersionBar.class);
        if (result.isSupported) {
            return (ImmersionBar) result.result;
        }
        if (!barApplied) {
            // clearBar must run before applyBarMode, because it needs the old paddingTarget and
            // barHeight to undo the previous padding.
            clearBar(barMode != 2);
            applyBarMode(barMode);
            // Example: mode 2 with no customView and neither fullScreen nor transparentNavigation
            // leaves paddingTarget null, so barApplied stays false and the next apply runs again.
            barApplied = paddingTarget != null && barHeight > 0;
        }
        return this;
    }

    /**
     * 移除留边
     *
     * @return 是否移除了留边，如果之前没有设置过沉浸式条会返回false
     */
    public boolean unapply() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33726, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (barApplied) {
            clearBar(barMode != 2);
            // clearBar has just set paddingTarget to null and barHeight to -1, so barApplied
            // always ends false here.
            barApplied = paddingTarget != null && barHeight > 0;
            paddingTarget = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 放置内容至屏幕顶部
     */
    public void enableFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33727, new Class[0], void.class).isSupported) {
            return;
        }
        fullScreen = true;
        // If the bar is already applied, apply does nothing, so the new fullScreen value takes
        // effect only after unapply or reset.
        apply();
        if (isInitialized()) {
            statusViewController.setStatusBarColor(originalStatusColor);
        }
    }

    /**
     * 恢复状态栏至最初状态,即原有布局状态
     */
    public void recover() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33728, new Class[0], void.class).isSupported) {
            return;
        }
        // Re-pads only when padding had been applied and restoreOriginalStatusBar has run since
        // the last reset; fullScreen is cleared either way.
        if (unapply() && isInitialized()) {
            barHeight = ImmersionUtil.getStatusBarHeight(activity);
            paddingTarget = (ViewGroup) contentView.getChildAt(0);
            statusViewController.addStatusBarPadding(paddingTarget, barHeight);
            statusViewController.setStatusBarColor(originalStatusColor);
        }
        fullScreen = false;
    }

    /**
     * 判断是否有刘海屏
     *
     * @return 是否有刘海屏
     */
    public boolean hasCutout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33729, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return cutoutDetector.hasCutout(activity);
    }

    /**
     * 按是否使用黑色字体设置状态栏
     *
     * @return 沉浸式模式，为0时保持当前模式
     */
    public int computeStatusBarHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33730, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Passes fitStatusBar to the controller and returns the mode it reports; reset treats 0 as
        // keeping the current mode.
        return statusViewController.setStatusBarLightMode(fitStatusBar);
    }

    private void applyBarMode(int topMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(topMode)}, this, changeQuickRedirect, false, 33731, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (contentView == null) {
            return;
        }
        // In both modes a customView takes priority over the content frame's first child.
        if (topMode == 1) {
            if (customView != null) {
                paddingTarget = customView;
                // Example: navigationBarColor 120 pads customView by 120; 0 or the default -1 pads
                // by the status bar height.
                barHeight = (navigationBarColor <= 0 ? ImmersionUtil.getStatusBarHeight(activity) : navigationBarColor);
            } else if (fullScreen || transparentNavigation) {
                // 模式1同时设置状态栏背景
                applyStatusBarBackground();
                paddingTarget = (ViewGroup) contentView.getChildAt(0);
                // Example: with a 168 px action bar and a 72 px status bar, fullScreen pads by 240
                // and transparentNavigation alone by 72. With neither option and no customView,
                // paddingTarget stays null from clearBar.
                barHeight = (fullScreen ? ImmersionUtil.getActionBarHeight(activity) : 0) + ImmersionUtil.getStatusBarHeight(activity);
            }
        } else if (topMode == 2) {
            if (customView != null) {
                paddingTarget = customView;
                barHeight = (navigationBarColor <= 0 ? ImmersionUtil.getStatusBarHeight(activity) : navigationBarColor);
            } else if (fullScreen || transparentNavigation) {
                paddingTarget = (ViewGroup) contentView.getChildAt(0);
                barHeight = (fullScreen ? ImmersionUtil.getActionBarHeight(activity) : 0) + ImmersionUtil.getStatusBarHeight(activity);
            }
        }
        // With applyPadding false the target and height are still recorded, so apply can still
        // mark the bar as applied.
        if (applyPadding) {
            statusViewController.addStatusBarPadding(paddingTarget, barHeight);
        }
    }

    /**
     * 设置状态栏背景色或背景图
     */
    private void applyStatusBarBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33733, new Class[0], void.class).isSupported) {
            return;
        }

        // The drawable wins, then a nonzero colour, then the white resource.
        if (statusBarDrawable != null) {
            statusViewController.setStatusBarDrawable(statusBarDrawable);
        } else if (statusBarColor != 0) {
            statusViewController.setStatusBarColor(statusBarColor);
        } else {
            statusViewController.setStatusBarColor(activity.getResources().getColor(R.color.immersion_white));
        }
    }

    /**
     * 状态栏变透明
     */
    private void setTransparentStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33735, new Class[0], void.class).isSupported) {
            return;
        }
        if (window == null) {
            return;
        }
        if (!ImmersionUtil.isImmersionSupported()) {
            return;
        }
        // 5.0
        if (Build.VERSION.SDK_INT >= 21) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Read before the colour is overwritten; a second call would save TRANSPARENT, which
            // is 0, and restoreStatusBarColor would then do nothing.
            originalStatusColor = window.getStatusBarColor();
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Below API 21 only the translucent flag is added and originalStatusColor is left as
            // it was.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
            window.setAttributes(layoutParams);
        }
    }

    private void restoreStatusBarColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33737, new Class[0], void.class).isSupported) {
            return;
        }
        if (window == null) {
            return;
        }
        if (!ImmersionUtil.isImmersionSupported()) {
            return;
        }
        // 5.0
        if (Build.VERSION.SDK_INT >= 21) {
            // 0 means no colour was saved, so the current colour is kept.
            if (originalStatusColor != 0) {
                window.setStatusBarColor(originalStatusColor);
            }
        }
    }

    private void removeStatusView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33734, new Class[0], void.class).isSupported) {
            return;
        }
        statusViewController.removeStatusBarView();
    }

    private ImmersionBar clearBar(boolean removeState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(removeState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33732, new Class[]{boolean.class}, ImmersionBar.class);
        if (result.isSupported) {
            return (ImmersionBar) result.result;
        }
        // Mode 2 passes false here and keeps its status view.
        if (removeState) {
            removeStatusView();
        }
        // Must use the current target and height before they are reset below.
        statusViewController.removeStatusBarPadding(paddingTarget, barHeight);
        // -1 and null mark that no padding is applied.
        barHeight = -1;
        paddingTarget = null;
        return this;
    }

    /**
     * 设置导航栏是否透明
     *
     * @param transparent true透明  false非透明
     * @return 当前实例
     */
    public ImmersionBar setTransparentNavigation(boolean transparent) {
        transparentNavigation = transparent;
        return this;
    }

    /**
     * 设置自定义view的留边高度
     *
     * @param color 留边高度，<=0时使用状态栏高度
     * @return 当前实例
     */
    public ImmersionBar setNavigationBarColor(int color) {
        navigationBarColor = color;
        return this;
    }

    /**
     * 设置是否增加留边
     *
     * @param apply 设置是否增加留边
     * @return 当前实例
     */
    public ImmersionBar setApplyPadding(boolean apply) {
        applyPadding = apply;
        return this;
    }

    /**
     * 设置是否使用黑色字体
     *
     * @param fit true使用 false不使用 默认true
     * @return 当前实例
     */
    public ImmersionBar setFitStatusBar(boolean fit) {
        fitStatusBar = fit;
        return this;
    }

    /**
     * 设置是否放置内容至全屏
     *
     * @param fullScreen true全屏不挤压view false全屏挤压view
     * @return 当前实例
     */
    public ImmersionBar setFullScreen(boolean fullScreen) {
        // Unlike enableFullScreen, this only records the flag; it takes effect on the next reset,
        // or on the next apply once barApplied is false.
        this.fullScreen = fullScreen;
        return this;

    }

    /**
     * 设置自定义留边目标View
     *
     * @param customView ViewGroup
     * @return 当前实例
     */
    public ImmersionBar setCustomView(ViewGroup customView) {
        // Takes priority over the content frame's first child in both modes 1 and 2.
        this.customView = customView;
        return this;
    }

    /**
     * 判断是否已恢复原状态栏
     *
     * @return true是，false否
     */
    public boolean isInitialized() {
        return initialized;
    }
}

/*
 * Abstract base shared by the action bar variants. It holds the host activity, the immersion and
 * light-mode flags and an optional popup, and implements background and immersion handling in
 * terms of the abstract getContainer. Subclasses bind their views in an overriding initViews and
 * call super.initViews last, which applies immersion to the bound container. The background
 * setters paint the container's parent when immersion is on and that parent exists, and the
 * container itself otherwise.
 */
package com.qualerel.android.widget.tcactionbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.core.R;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.utils.string.StringConversionUtil;

/**
 * <b>功能说明:</b> 操作栏相关及扩展功能类
 * */
public abstract class TCActionbarView
{
    public static ChangeQuickRedirect changeQuickRedirect;
    public Activity activity;// 宿主activity
    private boolean isNeedImmersion;// 是否支持沉浸式状态栏
    private boolean isLightMode;// 状态栏图标颜色是否为亮色，如果是，则要设置为黑色，默认为黑色
    /**
     * Set only when applyImmersion runs with immersion on and without a support action bar;
     * otherwise it stays null, which setLightMode checks.
     */
    private ImmersionBar immersionBar;
    private BaseActionBarPopupWindow popupWindow;
    public int extraValue;
    
    public static final int defaultBackgroundColor = R.color.main_white;
    public static final int defaultBackIcon = R.drawable.icon_back;
    /**
     * 获取顶部操作区的view
     */
    public abstract View getContainer();

    public abstract ActionbarMenuItemView getLeftMenuItem();

    public abstract ActionbarMenuItemView getRightMenuItem();

    public abstract ActionbarMenuItemView getLastMenuItem();

    public abstract void setMenuItems(final TCActionBarInfo leftActionBarInfo, final TCActionBarInfo rightActionBarInfo);

    /** 右侧操作按钮参数设置 */
    public abstract void setRightMenuItemInfo(final TCActionBarInfo actionbarInfo);

    public abstract void setBackIcon(int iconBackId);

    public BaseActionBarPopupWindow getPopupWindow()
    {
        return popupWindow;
    }

    /**
     * 获取ActionBar的parent
     * 
     * @return ActionBar的parent
     */
    public ViewGroup getContainerParent()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32568, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // Dereferences getContainer, so a bound container is required; the result is null when the
        // container has no parent.
        return (ViewGroup) getContainer().getParent();
    }

    /**
     * 初始化ActionBar中各控件
     * 
     * @param containerView 包含ActionBar的视图
     */
    public void initViews(View containerView)
    {
        if (PatchProxy.proxy(new Object[]{containerView}, this, changeQuickRedirect, false, 32565, new Class[]{View.class}, Void.TYPE).isSupported) return;

        // Immersion is the only setup done at base level, so subclasses call this after their
        // container is bound.
        applyImmersion();
    }


    /**
     * 设置ActionBar背景
     * 
     * @param colorResId 背景色
     */
    public void setBackgroundColor2(int colorResId)
    {
        if (PatchProxy.proxy(new Object[]{colorResId}, this, changeQuickRedirect, false, 32570, new Class[]{int.class}, Void.TYPE).isSupported) return;

        // With immersion on, the parent is painted instead of the bar itself; if there is no
        // parent, the container is painted as when immersion is off.
        if (isNeedImmersion && getContainerParent() != null)
        {
            getContainerParent().setBackgroundColor(activity.getResources().getColor(colorResId));
        }
        else
        {
            if (getContainer() != null)
            {
                getContainer().setBackgroundColor(activity.getResources().getColor(colorResId));
            }
        }
    }

    /**
     * 设置ActionBar背景
     * 
     * @param colorResId 设置背景color的String颜色值:#f88
     */
    public void setBackgroundColorString(String colorResId)
    {
        if (PatchProxy.proxy(new Object[]{colorResId}, this, changeQuickRedirect, false, 32571, new Class[]{String.class}, Void.TYPE).isSupported) return;

        if (isNeedImmersion && getContainerParent() != null)
        {
            // The string goes to StringConversionUtil.parseColor with the resolved default
            // background colour as its second argument; the choice of target is the same as in
            // setBackgroundColor2.
            getContainerParent().setBackgroundColor(StringConversionUtil.parseColor(colorResId,activity.getResources().getColor(defaultBackgroundColor)));
        }
        else
        {
            if (getContainer() != null)
            {
                getContainer().setBackgroundColor(StringConversionUtil.parseColor(colorResId,activity.getResources().getColor(defaultBackgroundColor)));
            }
        }
    }

    /**
     * 设置ActionBar背景
     * 
     * @param drawableResId 背景图资源
     */
    public void setBackgroundDrawableRes(int drawableResId)
    {
        if (PatchProxy.proxy(new Object[]{drawableResId}, this, changeQuickRedirect, false, 32569, new Class[]{int.class}, Void.TYPE).isSupported) return;

        // Same parent-or-container choice as setBackgroundColor2, but with a drawable resource.
        if (isNeedImmersion && getContainerParent() != null)
        {
            getContainerParent().setBackgroundDrawable(
                    activity.getResources().getDrawable(drawableResId));
        }
        else
        {
            if (getContainer() != null)
            {
                getContainer().setBackgroundDrawable(
                        activity.getResources().getDrawable(drawableResId));
            }
        }
    }

    /**
     * 设置popupWindow
     */
    public void setPopupWindow(BaseActionBarPopupWindow popupWindow)
    {
        this.popupWindow = popupWindow;
    }

    /**
     * 设置是否为亮色模式
     * @param isLightMode 状态栏图标颜色是否为亮色，如果是，则要设置为黑色，默认为黑色
     */
    public void setLightMode(boolean isLightMode)
    {
        if (PatchProxy.proxy(new Object[]{new Byte(isLightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32567, new Class[]{boolean.class}, Void.TYPE).isSupported) return;

        // The flag is always stored, but it is pushed to ImmersionBar, and the status bar height
        // recomputed, only when immersion was actually applied.
        this.isLightMode = isLightMode;
        if (isNeedImmersion && immersionBar != null)
        {
            immersionBar.setFitStatusBar(isLightMode).computeStatusBarHeight();
        }
    }

    public TCActionbarView(Activity activity)
    {
        this.activity = activity;
        // Defaults: light mode on and immersion off, so applyImmersion returns at once for bars
        // built this way.
        isLightMode = true;//默认黑色
        isNeedImmersion = false;//默认false
    }
    
    public TCActionbarView(Activity activity, boolean isNeedImmersion, boolean isLightMode)
    {
        this.activity = activity;
        this.isNeedImmersion = isNeedImmersion;
        this.isLightMode = isLightMode;
    }
    
    private void applyImmersion()
    {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32566, new Class[]{}, Void.TYPE).isSupported) return;

        if(!isNeedImmersion)
        {
            return;
        }
        // A BaseActionBarActivity that has a support action bar skips immersion, which leaves
        // immersionBar null.
        if (activity instanceof BaseActionBarActivity && ((BaseActionBarActivity)activity).getSupportActionBar() != null)//有ActionBar的不需要沉浸式自定义高度
        {
            return;
        }
        // The cast assumes getContainer returns a ViewGroup; in both subclasses here it is the
        // LinearLayout container, bound before super.initViews runs.
        immersionBar = ImmersionBar.with(activity).setFitStatusBar(isLightMode).setCustomView((ViewGroup) getContainer()).reset();
    }
}

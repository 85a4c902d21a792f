/*
 * Builds a base screen that puts a subclass's content inside a CoordinatorLayout with a collapsing
 * app bar, a toolbar, a top collapsing container, a scrolling content area and a floating bottom
 * container. onCreate inflates that skeleton, finds its views, installs the toolbar as the support
 * action bar, sizes the app bar and hooks its scroll offset to a shadow and a background alpha.
 * setContentView then places the caller's layout into the scroll area and sets the whole skeleton
 * as the window content. Most methods first ask PatchProxy whether the call is handled elsewhere
 * and return early if so. onCreate must run before any other view method, since the view fields
 * stay null until then.
 */
package com.qualerel.android.component.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.core.R;
import com.qualerel.android.widget.toolbar.TcAppbarLayout;
import com.qualerel.immersion.ImmersionUtil;

import kotlin.Unit;

/**
 * Toolbar titles are routed to TcAppbarLayout rather than the action bar, and the navigator click
 * falls back to onBackPressed through onNavigationClick.
 */
@NBSInstrumented
public class CollapsingActionBarActivity extends BaseActivity {
    /**
     * This static field is passed to every PatchProxy.proxy call in this class, along with an
     * integer id that differs per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 内容底部版容器
     */
    private FrameLayout mBottomContainer;
    /**
     * 内容
     */
    private FrameLayout mScrollContent;
    /**
     * 内容顶部伸缩版
     */
    private FrameLayout mTopContainer;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private TcAppbarLayout mAppBarLayout;
    private Toolbar mAppBar;
    private CoordinatorLayout mContentRoot;
    private View mViewShadow;
    /**
     * Records only colors passed through setActionBarBackgroundColor, and starts as transparent;
     * setActionBarBackground does not change it.
     */
    private int mActionBarColor = Color.TRANSPARENT;
    /**
     * Assigned to this in onCreate, so it is null before onCreate runs.
     */
    public Activity mActivity;

    /**
     * 添加底部悬浮布局
     */
    public void addBottomView(View view) {
        // If the proxy reports the call as supported, the view is not added.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17997, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mBottomContainer.addView(view);
    }

    /**
     * 添加伸缩版view
     */
    public void addCollapsingView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17996, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mTopContainer.addView(view);
    }

    /**
     * 添加吸顶view到AppBarLayout
     */
    public void addStickyView(View view, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 17986, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        mAppBarLayout.addView(view, params);
    }

    public int getActionBarBackgroundColor() {
        return mActionBarColor;
    }

    public View getActionBarCustomView() {
        // A supported proxy result replaces the normal lookup and is cast to View.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17987, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // setActionBarCustomView inserts its view at index 0, so child 0 is taken as the custom
        // view; an empty toolbar gives null.
        if (this.mAppBar.getChildCount() == 0) {
            return null;
        }
        return this.mAppBar.getChildAt(0);
    }

    public TcAppbarLayout getAppBarLayout() {
        return this.mAppBarLayout;
    }

    public CollapsingToolbarLayout getCollapsingToolbarLayout() {
        return this.mCollapsingToolbarLayout;
    }

    public ViewGroup getContentView() {
        return this.mContentRoot;
    }

    /**
     * 隐藏ActionBar
     */
    public void hideActionBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so the toolbar gives up its space instead of leaving a blank band.
        this.mAppBar.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17983, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle != null) {
            // Dropping the saved fragment state before super.onCreate leaves the fragment manager
            // nothing to recreate from the bundle.
            bundle.remove("android:support:fragments");
        }
        super.onCreate(bundle);
        mActivity = this;
        // Inflated with no parent; it becomes the window content only when setContentView(View)
        // calls super.setContentView.
        this.mContentRoot = (CoordinatorLayout) getLayoutInflater().inflate(R.layout.collapsing_app_bar_activity_layout, null);
        this.mViewShadow = this.mContentRoot.findViewById(R.id.view_shadow_common);
        this.mAppBarLayout = (TcAppbarLayout) this.mContentRoot.findViewById(R.id.abl_common);
        this.mTopContainer = (FrameLayout) this.mContentRoot.findViewById(R.id.fl_tc_expended_top);
        this.mBottomContainer = (FrameLayout) this.mContentRoot.findViewById(R.id.fl_common_bottom);
        this.mAppBar = (Toolbar) this.mContentRoot.findViewById(R.id.tb_tc_component);
        // TcAppbarLayout's navigator callback expects a Kotlin Unit, so the lambda returns
        // Unit.INSTANCE after delegating to onNavigationClick, which subclasses may override.
        this.mAppBarLayout.setNavigatorClick(() -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18007, new Class[0], Unit.class);
            if (result.isSupported) {
                return (Unit) result.result;
            }
            onNavigationClick();
            return Unit.INSTANCE;
        });
        this.mScrollContent = (FrameLayout) this.mContentRoot.findViewById(R.id.fl_common);
        // Must come before the getSupportActionBar calls at the end of onCreate, which would
        // otherwise get no action bar.
        setSupportActionBar(this.mAppBar);
        this.mCollapsingToolbarLayout = (CollapsingToolbarLayout) this.mAppBarLayout.findViewById(R.id.ctl_tc_collapsing_layout);

        // verticalOffset is 0 when fully expanded and grows more negative as the bar collapses.
        this.mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (PatchProxy.proxy(new Object[]{appBarLayout, new Integer(verticalOffset)}, this, changeQuickRedirect, false, 18006, new Class[]{AppBarLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // 完全折叠时显示阴影
            int i = Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange() ? 0 : 1;
            // With a total scroll range of 300, an offset of -300 gives i = 1 and shows the
            // shadow; an offset of -120 gives i = 0 and hides it.
            mViewShadow.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            int offsetDistance = getResources().getDimensionPixelOffset(R.dimen.tc_toolbar_alpha_offset);
            int alpha = mAppBarLayout.getAlpha(verticalOffset, offsetDistance);
            // mutate() gives this background its own drawable state, so the alpha change does not
            // reach other drawables loaded from the same resource.
            mAppBarLayout.getBackground().mutate().setAlpha(alpha);
        });
        // When immersion is supported, the app bar also covers the status bar: a bar height of
        // 168px and a status bar of 72px give a height of 240px; otherwise it stays 168px.
        int immersionStatubarHeight = ImmersionUtil.isImmersionSupported() ? ImmersionUtil.getStatusBarHeight(this) : 0;
        int barHeight = this.getResources().getDimensionPixelOffset(R.dimen.tc_appbar_height);
        this.mAppBarLayout.getLayoutParams().height = barHeight + immersionStatubarHeight;

        // The built-in title is off because setTitle writes to the app bar layout; custom view
        // display is on for setActionBarCustomView.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
    }

    public void onNavigationClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The default navigator action; subclasses can override this to change the back behavior.
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The enter and exit instrumentation calls bracket both return paths, so each exit happens
        // before its return.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(menuItem, this);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 18001, new Class[]{MenuItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            boolean booleanValue = ((Boolean) result.result).booleanValue();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return booleanValue;
        }
        // For a matching item id, onBackPressed runs, and the super handler is still called
        // afterward and supplies the return value.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(menuItem);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return onOptionsItemSelected;
    }

    /**
     * 移除 CustomView
     */
    public void removeActionBarCustomView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17992, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mAppBar.removeView(view);
        // Invalidating the app bar layout redraws the bar after the toolbar child is removed.
        this.mAppBarLayout.invalidate();
    }

    /**
     * 设置ActionBar 的透明度
     */
    public void setActionBarAlpha(float f) {
        if (PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 17990, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the alpha of the toolbar view only; the app bar background alpha is driven
        // separately by the offset listener.
        this.mAppBar.setAlpha(f);
    }

    /**
     * 设置ActionBar的背景
     */
    public void setActionBarBackground(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 17995, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mAppBar.setBackground(drawable);
    }

    /**
     * 设置ActionBar背景颜色
     */
    public void setActionBarBackgroundColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 17989, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mActionBarColor = color;
        // The color is stored first so getActionBarBackgroundColor matches what the toolbar shows.
        this.mAppBar.setBackgroundColor(color);
    }

    /**
     * 设置ActionBar中间布局
     */
    public void setActionBarCustomView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17988, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This clears every toolbar child except the navigation button, so only one custom view
        // exists at a time.
        Drawable navIcon = this.mAppBar.getNavigationIcon();
        // Walking backward keeps the indexes of children not yet visited valid while children are
        // removed.
        for (int index = this.mAppBar.getChildCount() - 1; index >= 0; index--) {
            View child = this.mAppBar.getChildAt(index);
            // A child is kept only when a navigation icon exists, the child is an ImageView, and
            // it shows that same drawable instance; with no icon, every child is removed.
            if (navIcon == null || !(child instanceof ImageView) || ((ImageView) child).getDrawable() != navIcon) {
                this.mAppBar.removeViewAt(index);
            }
        }
        ActionBar.LayoutParams layoutParams = new Toolbar.LayoutParams(-1, -2);
        layoutParams.gravity = 17;
        // Inserting at index 0 is what lets getActionBarCustomView find this view as child 0.
        this.mAppBar.addView(view, 0, layoutParams);
    }

    public void setAppBarLayoutBackground(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 17991, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mAppBarLayout.setBackground(drawable);
    }

    /**
     * 设置显示返回按钮
     */
    public void setBackEnabled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns quietly when there is no support action bar, for example if onCreate returned
        // early through the proxy.
        if (getSupportActionBar() == null) {
            return;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void setContentView(@LayoutRes int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 17984, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating against mScrollContent without attaching gives the root FrameLayout layout
        // params; the View overload then does the actual add.
        setContentView(getLayoutInflater().inflate(i, this.mScrollContent, false));
    }

    /**
     * 设置导航按钮图标
     */
    public void setNavigationIcon(@DrawableRes int drawableRes) {
        if (PatchProxy.proxy(new Object[]{new Integer(drawableRes)}, this, changeQuickRedirect, false, 18002, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the resource through ContextCompat and delegates to the Drawable overload,
        // which sets it on the toolbar.
        setNavigationIcon(ContextCompat.getDrawable(this, drawableRes));
    }

    /**
     * 设置view是否支持嵌套滚动
     */
    public void setNestedScrollableView(View nestedScrollableView, boolean nestedScrollingEnabled) {
        if (PatchProxy.proxy(new Object[]{nestedScrollableView, Byte.valueOf(nestedScrollingEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18005, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A view with nested scrolling turned off does not pass its scrolls to the
        // CoordinatorLayout, so it does not drive the app bar's collapse.
        ViewCompat.setNestedScrollingEnabled(nestedScrollableView, nestedScrollingEnabled);
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        if (PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 17993, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same text is set as both the expanded and collapsed title of the app bar layout, not
        // on the toolbar.
        this.mAppBarLayout.setExpendedTitle(charSequence);
        this.mAppBarLayout.setCollapseTitle(charSequence);
    }

    /**
     * 显示ActionBar
     */
    public void showActionBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores the toolbar hidden by hideActionBar.
        this.mAppBar.setVisibility(View.VISIBLE);
    }

    public void setNavigationIcon(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 18003, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // setActionBarCustomView keeps the toolbar child that shows this exact drawable instance,
        // so a later icon change alters which child survives.
        mAppBar.setNavigationIcon(drawable);
    }

    @Override
    public void setTitle(@StringRes int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 17994, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the string resource and delegates to the CharSequence overload.
        setTitle(getString(i));
    }

    @Override
    public void setContentView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17985, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view goes into the scroll area first, then the whole skeleton becomes the window
        // content; each call adds another child to mScrollContent.
        this.mScrollContent.addView(view);
        super.setContentView(this.mContentRoot);
    }
}

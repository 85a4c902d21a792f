/*
 * Builds a custom action bar with a back icon, a title and two optional menu items, and fades its
 * background between a drawable and white as a percentage changes. Each setContentView call runs
 * onCreateActionbar, which creates the TCActionbarSelectedView, asks getLeftMenuItem and
 * getRightMenuItem for MenuBuilder settings, and copies them into two TCActionBarInfo objects. The
 * bar then starts with both menus hidden and a white background. Subclasses override the getters
 * or the click hooks, then call gradientActionbar and the update methods, which change the
 * existing items in place and so need the content view to be set first.
 */
package com.qualerel.android.component.activity;

import android.os.Bundle;
import android.view.View;

import com.qualerel.android.core.R;
import com.qualerel.android.widget.tcactionbar.ActionbarMenuItemView;
import com.qualerel.android.widget.tcactionbar.TCActionBarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionbarSelectedView;

/**
 * 渐变的titlebaractivity 包含二菜单
 */
@Deprecated
public class GradientTitleActionbarActivity extends BaseActionBarActivity {


    /**
     * A null builder marks a side as unconfigured; invalidataLeftMenu and invalidataRightMenu then
     * leave that side untouched.
     */
    private MenuBuilder mLeftMenuBuilder;
    private MenuBuilder mRightMenuBuilder;
    private TCActionbarSelectedView mActionbarSelectedView;
    /**
     * Settings holder for one menu item, filled by chained setters that return the same instance;
     * visible starts true, and a null title or zero icon means keep the current value in the
     * update methods.
     */
    public static class MenuBuilder {
        public String title;
        public int icon;
        public ActionbarMenuItemView.OnMenuItemClickListener clickListener;
        public boolean redDot;
        public int redCount;
        public boolean visible = true;

        public MenuBuilder setTitle2(String title) {
            this.title = title;
            return this;
        }

        public MenuBuilder setIcon2(int icon) {
            this.icon = icon;
            return this;
        }

        public MenuBuilder setClickListener(ActionbarMenuItemView.OnMenuItemClickListener listener) {
            clickListener = listener;
            return this;
        }

        public MenuBuilder setRedDot2(boolean redDot) {
            this.redDot = redDot;
            return this;
        }

        public MenuBuilder setRedCount2(int red) {
            this.redCount = red;
            return this;
        }

        public MenuBuilder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }
    }


    /**
     * Calling setContentView again rebuilds the view and the builders. A null builder leaves that
     * side's TCActionBarInfo at its defaults, and the builder's visible field is not read here.
     */
    private void onCreateActionbar() {
        mActionbarSelectedView = new TCActionbarSelectedView(this);
        mLeftMenuBuilder = getLeftMenuItem();
        mRightMenuBuilder = getRightMenuItem();
        TCActionBarInfo leftAction = new TCActionBarInfo();
        if (mLeftMenuBuilder != null) {
            leftAction.setIcon(mLeftMenuBuilder.icon);
            leftAction.setTitle(mLeftMenuBuilder.title);
            leftAction.setOnMenuItemClickListener(mLeftMenuBuilder.clickListener);
            leftAction.setRedCount(mLeftMenuBuilder.redCount);
            leftAction.setRedDot(mLeftMenuBuilder.redDot);
        }
        TCActionBarInfo rightAction = new TCActionBarInfo();
        if (mRightMenuBuilder != null) {
            rightAction.setIcon(mRightMenuBuilder.icon);
            rightAction.setTitle(mRightMenuBuilder.title);
            rightAction.setOnMenuItemClickListener(mRightMenuBuilder.clickListener);
            rightAction.setRedCount(mRightMenuBuilder.redCount);
            rightAction.setRedDot(mRightMenuBuilder.redDot);
        }

        // Clears the back icon's background before the new back drawable is set.
        mActionbarSelectedView.getBackIcon().setBackgroundDrawable(null);
        mActionbarSelectedView.setMenuItems(leftAction, rightAction);
        mActionbarSelectedView.setBackIcon(R.drawable.selector_icon_navi_detail_back);
        invalidateAllMenu(false);
        // flag is reset so the following gradientActionbar(1.0f) call really applies the white
        // background and sets flag to true.
        flag = false;
        gradientActionbar(1.0f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The action bar exists only after this call, so setTitle and the update methods throw a
        // NullPointerException if used earlier.
        onCreateActionbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onCreateActionbar();
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title throws here, before the superclass sees it.
        mActionbarSelectedView.setTitle(title.toString());
        super.setTitle(title);
    }

    /**
     * Hides or shows both sides; a side whose builder was null is skipped.
     */
    public void invalidateAllMenu(boolean show) {
        invalidataLeftMenu(show);
        invalidataRightMenu(show);
    }

    public void onLeftMenuClick() {
    }

    public void onRightMenuClick() {
    }

    public void invalidataLeftMenu(boolean show) {
        if (mLeftMenuBuilder != null) {
            mActionbarSelectedView.getLeftMenuItem().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void invalidataRightMenu(boolean show) {
        if (mRightMenuBuilder != null) {
            mActionbarSelectedView.getRightMenuItem().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies a builder to the existing right item: a null builder does nothing, but visibility is
     * always applied. Red dot, count and click listener are not copied; use the red-dot and
     * red-count methods for those.
     */
    public void updateRightMenu(MenuBuilder rightMenuBuilder) {
        if (rightMenuBuilder == null) {
            return;
        }

        //设置文字
        if (rightMenuBuilder.title != null) {
            mActionbarSelectedView.getRightMenuItem().setTitle(rightMenuBuilder.title);
        }

        //设置图标
        if (rightMenuBuilder.icon != 0) {
            mActionbarSelectedView.getRightMenuItem().setIcon(rightMenuBuilder.icon);
        }

        //设置是否可见
        mActionbarSelectedView.getRightMenuItem().setVisibility(rightMenuBuilder.visible ? View.VISIBLE : View.GONE);

    }

    /**
     * Same rules as updateRightMenu, applied to the left item.
     */
    public void updateLeftMeun(MenuBuilder leftMenuBuilder) {
        if (leftMenuBuilder == null) {
            return;
        }

        //设置文字
        if (leftMenuBuilder.title != null) {
            mActionbarSelectedView.getLeftMenuItem().setTitle(leftMenuBuilder.title);
        }

        //设置图标
        if (leftMenuBuilder.icon != 0) {
            mActionbarSelectedView.getLeftMenuItem().setIcon(leftMenuBuilder.icon);
        }

        //设置是否可见
        mActionbarSelectedView.getLeftMenuItem().setVisibility(leftMenuBuilder.visible ? View.VISIBLE : View.GONE);

    }

    /**
     * Subclasses may override this to change the left item, or return null to leave that side
     * unconfigured.
     */
    public MenuBuilder getLeftMenuItem() {
        return new MenuBuilder()
                .setIcon2(R.drawable.selector_icon_navi_detail_favorite_off)
                .setTitle2("收藏")
                .setClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick() {
                        onLeftMenuClick();
                    }
                });
    }

    public MenuBuilder getRightMenuItem() {
        return new MenuBuilder()
                .setIcon2(R.drawable.selector_icon_navi_detail_share)
                .setTitle2("分享")
                .setClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick() {
                        onRightMenuClick();
                    }
                });

    }

    public TCActionbarSelectedView getmActionbarSelectedView() {
        return mActionbarSelectedView;
    }


    public void updateLeftRedCount(int redCount) {
        mActionbarSelectedView.getLeftMenuItem().setRedCount(redCount);
    }

    public void updateRightRedCount(int redCount) {
        mActionbarSelectedView.getRightMenuItem().setRedCount(redCount);
    }

    public void updateLeftRedDot(boolean redDot) {
        mActionbarSelectedView.getLeftMenuItem().setRedDot(redDot);
    }

    public void updateRightRedDot(boolean redDot) {
        mActionbarSelectedView.getRightMenuItem().setRedDot(redDot);
    }

    public TCActionbarSelectedView getActionBarView() {
        return mActionbarSelectedView;
    }

    /**
     * Returns 0 until the container has been laid out.
     */
    public int getActionBarHeight() {
        return mActionbarSelectedView.getContainer().getHeight();
    }

    /**
     * normal is true only for a fully transparent bar. It puts the back icon and both items in the
     * selected state and clears the title. Otherwise the activity title is shown.
     */
    private void updateTitleStyle(boolean normal) {
        mActionbarSelectedView.getBackIcon().setSelected(normal);
        mActionbarSelectedView.getRightMenuItem().setSelected(normal);
        mActionbarSelectedView.getLeftMenuItem().setSelected(normal);
        mActionbarSelectedView.setTitle(normal ? "" : getTitle().toString());
    }

    /**
     * True once opaque white has been applied, so repeated calls at 1.0 skip setting it again; any
     * percent below 1 clears it.
     */
    public boolean flag = false;

    /**
     * 渐变顶部标题栏
     * 例如显示效果
     * 透明----白色
     * 白色----透明
     */
    public void gradientActionbar(float percent) {
        // Clamps percent to the range 0 to 1.
        if (percent > 1) {
            percent = 1;
        }

        if (percent < 0) {
            percent = 0;
        }

        if (percent != 1.0f) {
            flag = false;
            if (percent == 0) {
                // At exactly 0 the drawable is used instead of a fully transparent color.
                mActionbarSelectedView.getContainer().setBackgroundResource(R.drawable.bg_gradient_details);
            } else {
                // Keeps the RGB bits of main_white and scales its alpha by percent. If main_white
                // were 0xFFFFFFFF and percent 0.5, left is 0x00FFFFFF, alpha is 255, and (int)
                // 127.5 gives 127, so the color is 0x7FFFFFFF.
                int whiteColor = getResources().getColor(R.color.main_white);
                int left = 0x00FFFFFF & whiteColor;
                int right = 0xFF000000 & whiteColor;
                // The unsigned shift keeps alpha in 0 to 255; a signed shift of a value with the
                // top bit set would give a negative number.
                int alpha = right >>> 24;
                mActionbarSelectedView.getContainer().setBackgroundColor(left | (((int) (alpha * percent)) << 24));
            }
        } else if (!flag) {
            mActionbarSelectedView.getContainer().setBackgroundColor(getResources().getColor(R.color.main_white));
            flag = true;
        }

        // The title style changes only at exactly 0; any positive percent shows the title and
        // unselected icons.
        updateTitleStyle((percent == 0 ? true : false));

    }

    public void setActionBarBackIcon(int resBackIcon) {
        mActionbarSelectedView.setBackIcon(resBackIcon);
    }

}

/*
 * Keeps the left, center and right tags a page sets, and fills one of two title bars from them.
 * getBarType picks the edit bar when the center tag's type is wvEdit and the custom bar otherwise;
 * bindDefineActionBar or bindEditActionBar then reads the tags, the public flags and the page
 * colors. getRightTags applies the share flags, toActionBarInfo makes each button's click either
 * share or call back into the page, and findPopupAnchor reads the barType and bar fields that
 * callers assign.
 */
package com.qualerel.android.module.webapp.view.navbar;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.qualerel.android.module.webapp.CallH5Wrapper;
import com.qualerel.android.module.webapp.entity.navbar.params.NavBarParamsObject;
import com.qualerel.android.module.webapp.entity.navbar.params.NavbarLeftObject;
import com.qualerel.android.module.webapp.entity.navbar.params.NavbarTagObject;
import com.qualerel.android.module.webapp.entity.utils.params.NavBarConfigObject;
import com.qualerel.android.module.webapp.plugin.share.WebappShareImpl;
import com.qualerel.android.module.webapp.utils.handler.INavBar;
import com.qualerel.android.widget.tcactionbar.ActionbarMenuItemView;
import com.qualerel.android.widget.tcactionbar.TCActionBarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionbarWithEditTextView;
import com.qualerel.simplebridge.base.H5CallTObject;

import java.util.ArrayList;

/**
 * 轻应用标题栏: 保存页面通过 set_navbar 设置的左/中/右按钮, 决定用哪种标题栏并把按钮绑定上去
 */
public class WebappNavBarTools {

    /**
     * 标题栏类型: 带输入框的, 或自定义(返回、标题、右侧按钮)的
     */
    public enum BarType {
        _barWithEdit, _barDefine
    }

    /**
     * 中间按钮为输入框的类型
     */
    private static final String TAG_TYPE_EDIT = "wvEdit";
    /**
     * Tag type for a share button: getRightTags filters or adds it, and a click on it runs
     * shareImpl.share instead of calling the page.
     */
    private static final String TAG_TYPE_SHARE = "wvShare";

    private final Activity activity;
    private final INavBar navBar;
    private final CallH5Wrapper callH5Wrapper;
    private final WebappImController imController;
    private final WebappShareImpl shareImpl;

    /**
     * Null until a page sets its bar and again after either reset; every getter treats null as no
     * tags.
     */
    public H5CallTObject<NavBarParamsObject> navBarObject;
    public BarType barType;
    public TCActionbarWithEditTextView editActionBar;
    public TCWebappActionBar defineActionBar;
    /**
     * If any one of hideShare, shareDisabled or isLocalPage is true, getRightTags removes share
     * buttons.
     */
    public boolean hideShare;
    public boolean shareDisabled;
    public boolean isLocalPage;
    public boolean supportGoBack;
    /**
     * showOnlyClose hides the back button; any of showOnlyClose, showBackClose or closeIconVisible
     * shows the close button, in the custom bar only.
     */
    public boolean showBackClose;
    public boolean showOnlyClose;
    public boolean closeIconVisible;
    public boolean backPressed;
    private NavBarConfigObject navBarConfig;

    public WebappNavBarTools(Activity activity, INavBar navBar, CallH5Wrapper callH5Wrapper,
                             WebappImController imController, WebappShareImpl shareImpl) {
        this.activity = activity;
        this.navBar = navBar;
        this.callH5Wrapper = callH5Wrapper;
        this.imController = imController;
        this.shareImpl = shareImpl;
    }

    /**
     * 新页面开始加载: 丢掉上个页面设置的按钮和颜色
     */
    public void resetNavBar() {
        // Unlike clearNavBarState, this also clears backPressed; flags such as hideShare keep
        // their values.
        navBarObject = null;
        navBarConfig = null;
        backPressed = false;
    }

    /**
     * 页面前进/后退前: 丢掉当前页面设置的按钮和颜色, 由下一个页面重新设置
     */
    public void clearNavBarState() {
        navBarObject = null;
        navBarConfig = null;
    }

    private NavBarParamsObject params() {
        return navBarObject == null ? null : navBarObject.param;
    }

    public NavbarLeftObject getLeftTag() {
        NavBarParamsObject params = params();
        return params == null ? null : params.left;
    }

    public NavbarTagObject getTitleTag() {
        NavBarParamsObject params = params();
        return params == null ? null : params.center;
    }

    /**
     * 右侧按钮: 页面设置的按钮; 页面没有设置时, 可分享就放一个分享按钮. 不可分享时去掉分享按钮
     */
    public ArrayList<NavbarTagObject> getRightTags() {
        boolean canShare = !hideShare && !shareDisabled && !isLocalPage;
        ArrayList<NavbarTagObject> tags = new ArrayList<>();
        NavBarParamsObject params = params();
        // An empty right list counts as none, so the default share button can still appear.
        if (params != null && params.right != null && !params.right.isEmpty()) {
            for (NavbarTagObject tag : params.right) {
                // Null tags are dropped, and share tags are dropped only when sharing is off.
                // Example: right = [wvShare tag, A] with shareDisabled true gives [A].
                if (tag != null && (canShare || !TAG_TYPE_SHARE.equals(tag.tagType))) {
                    tags.add(tag);
                }
            }
        } else if (canShare) {
            // The default share tag has no icon or value; toActionBarInfo gives it the i_share
            // icon.
            NavbarTagObject share = new NavbarTagObject();
            share.tagType = TAG_TYPE_SHARE;
            tags.add(share);
        }
        return tags;
    }

    /**
     * 中间按钮是输入框时用带输入框的标题栏, 否则用自定义标题栏
     */
    public BarType getBarType() {
        NavbarTagObject title = getTitleTag();
        if (title != null && TAG_TYPE_EDIT.equals(title.tagType)) {
            return BarType._barWithEdit;
        }
        return BarType._barDefine;
    }

    public void setNavBarConfig(NavBarConfigObject config) {
        navBarConfig = config;
    }

    public void bindDefineActionBar(TCWebappActionBar bar) {
        NavbarTagObject title = getTitleTag();
        bar.setTitle(title != null && !TextUtils.isEmpty(title.value) ? title.value : navBar.getWebViewTitle());
        if (activity instanceof View.OnClickListener) {
            bar.getTitleView().setOnClickListener((View.OnClickListener) activity);
        }
        bar.setBackVisible(!showOnlyClose);
        bar.setCloseVisible(showOnlyClose || showBackClose || closeIconVisible);
        ArrayList<NavbarTagObject> right = getRightTags();
        // Only the first two right tags are shown; a third or later tag is dropped, and a missing
        // one is passed as null.
        bar.setMenuItems(right.size() > 0 ? toActionBarInfo(right.get(0)) : null,
                right.size() > 1 ? toActionBarInfo(right.get(1)) : null);
        // Without page colors, this call leaves the bar's colors untouched.
        if (navBarConfig != null) {
            bar.setColors(navBarConfig.navbarBgColor, navBarConfig.titleColor);
        }
    }

    /**
     * 按页面设置刷新一个自定义标题栏
     */
    public void refreshNavBar(TCWebappActionBar bar) {
        bindDefineActionBar(bar);
    }

    public void bindEditActionBar(TCActionbarWithEditTextView bar) {
        NavbarTagObject title = getTitleTag();
        // Unlike the custom bar, an empty value leaves the hint as it was, and the back and close
        // flags are not used here.
        if (title != null && !TextUtils.isEmpty(title.value)) {
            bar.setHint(title.value);
        }
        if (activity instanceof View.OnClickListener) {
            bar.getEditText().setOnClickListener((View.OnClickListener) activity);
        }
        ArrayList<NavbarTagObject> right = getRightTags();
        // Two or more tags fill both slots, one tag goes to the right slot only, and no tags leave
        // the slots untouched.
        if (right.size() > 1) {
            bar.setMenuItems(toActionBarInfo(right.get(0)), toActionBarInfo(right.get(1)));
        } else if (right.size() == 1) {
            bar.setRightMenuItemInfo(toActionBarInfo(right.get(0)));
        }
    }

    /**
     * 弹出菜单的锚点: 当前标题栏右侧的 "left"(menu_item1) 或 "right"(menu_item2) 按钮; 其他位置没有锚点
     */
    public View findPopupAnchor(String popupLocation) {
        ActionbarMenuItemView left;
        ActionbarMenuItemView right;
        // The edit bar is used only when barType says so and that bar exists; otherwise the custom
        // bar is used, and there is no anchor when neither is set.
        if (barType == BarType._barWithEdit && editActionBar != null) {
            left = editActionBar.getLeftMenuItem();
            right = editActionBar.getRightMenuItem();
        } else if (defineActionBar != null) {
            left = defineActionBar.getLeftMenuItem();
            right = defineActionBar.getRightMenuItem();
        } else {
            return null;
        }
        if ("left".equals(popupLocation)) {
            return left;
        }
        if ("right".equals(popupLocation)) {
            return right;
        }
        return null;
    }

    private TCActionBarInfo toActionBarInfo(final NavbarTagObject tag) {
        TCActionBarInfo info = new TCActionBarInfo();
        info.iconResId = WebappNavbarIconTools.getNavbarIconResId(tag.icon);
        // Values starting with i_ are never used as title text.
        if (!TextUtils.isEmpty(tag.value) && !tag.value.startsWith("i_")) {
            info.title = tag.value;
        }
        // A share tag with neither an icon nor text still gets the share icon, so it is never
        // blank.
        if (TAG_TYPE_SHARE.equals(tag.tagType) && info.iconResId == 0 && TextUtils.isEmpty(info.title)) {
            info.iconResId = WebappNavbarIconTools.getNavbarIconResId("i_share");
        }
        info.setOnMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick() {
                // The tag is captured when the bar is bound, so a click acts on that tag even
                // after the page state is cleared.
                if (TAG_TYPE_SHARE.equals(tag.tagType)) {
                    shareImpl.share();
                } else {
                    callH5Wrapper.callH5(tag);
                }
            }
        });
        return info;
    }
}

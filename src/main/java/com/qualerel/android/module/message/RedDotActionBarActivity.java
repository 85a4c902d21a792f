/*
 * Gives an activity a custom action bar with left, middle and right menu slots that can each show
 * an icon, a title, a red count and a red dot. Subclasses describe the slots by overriding the
 * three create*MenuItem hooks to return a MenuBuilder. Each setContentView overload then calls
 * initActionBar, which builds a new TCActionbarSelectedView and copies the builders into it. The
 * update*, get*MenuItemView and background methods then act on that view. Every method first asks
 * PatchProxy whether it handles the call; only when it does not does the body shown here run.
 */
package com.qualerel.android.module.message;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.widget.tcactionbar.ActionbarMenuItemView;
import com.qualerel.android.widget.tcactionbar.TCActionBarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionbarSelectedView;
import com.qualerel.urlroute.URLBridge;

public class RedDotActionBarActivity extends BaseActionBarActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds what createLeftMenuItem returned on the last initActionBar run, or null. Its fields
     * are read only at that point, so editing it later changes nothing on screen; use the update*
     * methods instead.
     */
    public MenuBuilder mLeftMenuBuilder;
    public MenuBuilder mMidMenuBuilder;
    public MenuBuilder mRightMenuBuilder;
    /**
     * Stays null until a setContentView overload runs, so calling any update*, get*MenuItemView,
     * setTitle or background method before then throws NullPointerException.
     */
    private TCActionbarSelectedView mActionbarSelectedView;

    /**
     * Collects one slot's settings through chained setters that each return the same instance. A
     * new builder has no icon, a null title, a red count of 0 and no red dot, and visible starts
     * true so a slot shows unless turned off.
     */
    public static class MenuBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ActionbarMenuItemView.OnMenuItemClickListener clickListener;
        public int iconResId;
        public int redCount;
        public boolean redDot;
        public String title;
        public boolean visible = true;

        public MenuBuilder setVisible(boolean isVisible) {
            this.visible = isVisible;
            return this;
        }

        public MenuBuilder setIcon(int icon) {
            this.iconResId = icon;
            return this;
        }

        public MenuBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MenuBuilder setRedCount(int count) {
            this.redCount = count;
            return this;
        }

        public MenuBuilder setRedDot(boolean showRedDot) {
            this.redDot = showRedDot;
            return this;
        }

        public MenuBuilder setOnMenuItemClickListener(ActionbarMenuItemView.OnMenuItemClickListener listener) {
            this.clickListener = listener;
            return this;
        }
    }

    /**
     * Hook for subclasses; the default null leaves the left slot with an empty TCActionBarInfo and
     * skips its visibility update.
     */
    public MenuBuilder createLeftMenuItem() {
        return null;
    }

    public MenuBuilder createMidMenuItem() {
        return null;
    }

    public MenuBuilder createRightMenuItem() {
        return null;
    }

    /**
     * Empty hook that the default message menu's click listener calls after building its route;
     * subclasses override it to react to that click.
     */
    public void handleDefaultMessageMenuClick() {
    }

    public TCActionbarSelectedView getActionBarView() {
        return this.mActionbarSelectedView;
    }

    /**
     * Rebuilds the whole bar on every call and replaces the stored view and builders, so repeated
     * setContentView calls drop any earlier update* changes.
     */
    private void initActionBar() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23281, new Class[0], Void.TYPE).isSupported) {
            this.mActionbarSelectedView = new TCActionbarSelectedView(this);
            this.mLeftMenuBuilder = createLeftMenuItem();
            this.mMidMenuBuilder = createMidMenuItem();
            this.mRightMenuBuilder = createRightMenuItem();
            // Each slot gets a TCActionBarInfo even when its builder is null, because
            // setAllMenuItems below takes all three.
            TCActionBarInfo leftInfo = new TCActionBarInfo();
            if (this.mLeftMenuBuilder != null) {
                leftInfo.setIcon(this.mLeftMenuBuilder.iconResId);
                leftInfo.setTitle(this.mLeftMenuBuilder.title);
                leftInfo.setClickListener(this.mLeftMenuBuilder.clickListener);
                leftInfo.setRedCount(this.mLeftMenuBuilder.redCount);
                leftInfo.setRedDot(this.mLeftMenuBuilder.redDot);
            }
            TCActionBarInfo midInfo = new TCActionBarInfo();
            if (this.mMidMenuBuilder != null) {
                midInfo.setIcon(this.mMidMenuBuilder.iconResId);
                midInfo.setTitle(this.mMidMenuBuilder.title);
                midInfo.setClickListener(this.mMidMenuBuilder.clickListener);
                midInfo.setRedCount(this.mMidMenuBuilder.redCount);
                midInfo.setRedDot(this.mMidMenuBuilder.redDot);
            }
            TCActionBarInfo rightInfo = new TCActionBarInfo();
            if (this.mRightMenuBuilder != null) {
                rightInfo.setIcon(this.mRightMenuBuilder.iconResId);
                rightInfo.setTitle(this.mRightMenuBuilder.title);
                rightInfo.setClickListener(this.mRightMenuBuilder.clickListener);
                rightInfo.setRedCount(this.mRightMenuBuilder.redCount);
                rightInfo.setRedDot(this.mRightMenuBuilder.redDot);
            }
            // Clears the back icon's background before the menu items and the back image are set.
            this.mActionbarSelectedView.getBackIcon().setBackgroundDrawable(null);
            this.mActionbarSelectedView.setAllMenuItems(leftInfo, midInfo, rightInfo);
            this.mActionbarSelectedView.setBackIcon(R.drawable.selector_icon_navi_detail_back);
            // Visibility is applied only after setAllMenuItems, because updateLeftVisible reaches
            // the slot through getLeftMenuItemView on the view built above.
            if (this.mLeftMenuBuilder != null) {
                updateLeftVisible(this.mLeftMenuBuilder.visible);
            }
            if (this.mMidMenuBuilder != null) {
                updateMidVisible(this.mMidMenuBuilder.visible);
            }
            if (this.mRightMenuBuilder != null) {
                updateRightVisible(this.mRightMenuBuilder.visible);
            }
        }
    }

    /**
     * Returns the left slot's view from the current bar so callers can change it directly; it
     * throws NullPointerException if setContentView has not run.
     */
    public ActionbarMenuItemView getLeftMenuItemView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23301, new Class[0], ActionbarMenuItemView.class);
        if (result.isSupported) {
            return (ActionbarMenuItemView) result.result;
        }
        return this.mActionbarSelectedView.getLeftMenuItem();
    }

    public ActionbarMenuItemView getMidMenuItemView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23302, new Class[0], ActionbarMenuItemView.class);
        if (result.isSupported) {
            return (ActionbarMenuItemView) result.result;
        }
        return this.mActionbarSelectedView.getMiddleMenuItem();
    }

    public ActionbarMenuItemView getRightMenuItemView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23303, new Class[0], ActionbarMenuItemView.class);
        if (result.isSupported) {
            return (ActionbarMenuItemView) result.result;
        }
        return this.mActionbarSelectedView.getRightMenuItem();
    }

    /**
     * Each update method below sets one property on one slot's live view and leaves the matching
     * MenuBuilder field unchanged.
     */
    public void updateLeftTitle(String title) {
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 23286, new Class[]{String.class}, Void.TYPE).isSupported) {
            getLeftMenuItemView().setTitle(title);
        }
    }

    public void updateMidTitle(String title) {
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 23287, new Class[]{String.class}, Void.TYPE).isSupported) {
            getMidMenuItemView().setTitle(title);
        }
    }

    public void updateRightTitle(String title) {
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 23288, new Class[]{String.class}, Void.TYPE).isSupported) {
            getRightMenuItemView().setTitle(title);
        }
    }

    public void updateLeftIcon(int icon) {
        if (!PatchProxy.proxy(new Object[]{new Integer(icon)}, this, changeQuickRedirect, false, 23289, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            getLeftMenuItemView().setIcon(icon);
        }
    }

    public void updateMidIcon(int icon) {
        if (!PatchProxy.proxy(new Object[]{new Integer(icon)}, this, changeQuickRedirect, false, 23290, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            getMidMenuItemView().setIcon(icon);
        }
    }

    public void updateRightIcon(int icon) {
        if (!PatchProxy.proxy(new Object[]{new Integer(icon)}, this, changeQuickRedirect, false, 23291, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            getRightMenuItemView().setIcon(icon);
        }
    }

    /**
     * Maps true to View.VISIBLE (0) and false to View.GONE (8), so a hidden slot also gives up its
     * space in the layout.
     */
    public void updateLeftVisible(boolean isVisible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23292, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            getLeftMenuItemView().setVisibility(isVisible ? 0 : 8);
        }
    }

    public void updateMidVisible(boolean isVisible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23293, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            getMidMenuItemView().setVisibility(isVisible ? 0 : 8);
        }
    }

    public void updateRightVisible(boolean isVisible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23294, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            getRightMenuItemView().setVisibility(isVisible ? 0 : 8);
        }
    }

    /**
     * Passes the count straight to the slot view; this class applies no range check, so the view
     * decides how 0 or negative values are shown.
     */
    public void updateLeftRedCount(int redCount) {
        if (!PatchProxy.proxy(new Object[]{new Integer(redCount)}, this, changeQuickRedirect, false, 23295, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            getLeftMenuItemView().setRedCount(redCount);
        }
    }

    public void updateMidRedCount(int redCount) {
        if (!PatchProxy.proxy(new Object[]{new Integer(redCount)}, this, changeQuickRedirect, false, 23296, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            getMidMenuItemView().setRedCount(redCount);
        }
    }

    public void updateRightRedCount(int redCount) {
        if (!PatchProxy.proxy(new Object[]{new Integer(redCount)}, this, changeQuickRedirect, false, 23297, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            getRightMenuItemView().setRedCount(redCount);
        }
    }

    public void updateLeftRedDot(boolean showRedDot) {
        if (!PatchProxy.proxy(new Object[]{new Byte(showRedDot ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23298, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            getLeftMenuItemView().setRedDot(showRedDot);
        }
    }

    public void updateMidRedDot(boolean showRedDot) {
        if (!PatchProxy.proxy(new Object[]{new Byte(showRedDot ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23299, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            getMidMenuItemView().setRedDot(showRedDot);
        }
    }

    public void updateRightRedDot(boolean showRedDot) {
        if (!PatchProxy.proxy(new Object[]{new Byte(showRedDot ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23300, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            getRightMenuItemView().setRedDot(showRedDot);
        }
    }

    /**
     * Reads the container's measured height, which Android reports as 0 until the first layout
     * pass has finished.
     */
    public int getActionBarHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23304, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.mActionbarSelectedView.getContainer().getHeight();
    }

    /**
     * Routes through setTitle(CharSequence) so the custom bar and the framework title stay in
     * step.
     */
    @Override
    public void setActionBarTitle(String title) {
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 23283, new Class[]{String.class}, Void.TYPE).isSupported) {
            setTitle(title);
        }
    }

    /**
     * Takes a resource id, such as a drawable or colour resource, and uses it as the container
     * background. setActionBarBackgroundColor below takes a colour value instead.
     */
    public void setActionBarBackground(int color) {
        if (!PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 23284, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.mActionbarSelectedView.getContainer().setBackgroundResource(color);
        }
    }

    public void setActionBarBackgroundColor(int color) {
        if (!PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 23285, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.mActionbarSelectedView.getContainer().setBackgroundColor(color);
        }
    }

    /**
     * Returns a ready builder for a messages slot: the message icon, the fixed title and a click
     * listener. A subclass can return it from a create*MenuItem hook. Its red count, red dot and
     * visibility keep the builder defaults.
     */
    public MenuBuilder getDefaultMessageMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23305, new Class[0], MenuBuilder.class);
        if (result.isSupported) {
            return (MenuBuilder) result.result;
        }
        return new MenuBuilder().setIcon(R.drawable.message_selector_icon_navi_active).setTitle("我的消息").setOnMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuItemClick() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23306, new Class[0], Void.TYPE).isSupported) {
                    // Builds an inner route for the "message"/"center" pair with mActivity as the
                    // error listener, then calls the subclass hook.
                    URLBridge.createInnerRouter("message", "center").setErrorListener(RedDotActionBarActivity.this.mActivity);
                    RedDotActionBarActivity.this.handleDefaultMessageMenuClick();
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title becomes "" for the custom view, while super receives the original value.
        // For example, setActionBarTitle("Inbox") sets "Inbox" on both.
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 23282, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            TCActionbarSelectedView tCActionbarSelectedView = this.mActionbarSelectedView;
            tCActionbarSelectedView.setTitle(title == null ? "" : title.toString());
            super.setTitle(title);
        }
    }

    /**
     * The super call must come first, so that the layout is in place before initActionBar creates
     * the bar and reads the create*MenuItem hooks.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (!PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, 23278, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            super.setContentView(layoutResID);
            initActionBar();
        }
    }

    /**
     * Same order as the layout-id overload: install the content view, then rebuild the action bar.
     */
    @Override
    public void setContentView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23279, new Class[]{View.class}, Void.TYPE).isSupported) {
            super.setContentView(view);
            initActionBar();
        }
    }

    /**
     * Same order as the other overloads; the layout params are passed to super unchanged.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (!PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 23280, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            super.setContentView(view, params);
            initActionBar();
        }
    }
}

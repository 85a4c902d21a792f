/*
 * Adds a right-hand menu item with a selection state to the selectable action bar and turns the
 * left area into a back button. Both constructors keep the item view from getRightMenuItem and
 * make a tap on the left layout call onBackPressed on the hosting activity. setRightSelected
 * stores the flag and redraws the item through refreshMenuItemDrawable. setActionBarInfo fills in
 * a default arrow drawable before passing the info on to setRightMenuItemInfo.
 */
package com.qualerel.android.widget.tcactionbar;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.core.R;

public class TCActionbarRightSelectedView extends TCActionbarSelectedView{
    public static ChangeQuickRedirect changeQuickRedirect;
    private ActionbarMenuItemView menuItemView;
    /**
     * Starts false. Only setRightSelected changes it, and each change redraws the item.
     */
    private boolean rightSelected;
    /**
     * Arrow drawable used, placed at the right and centred vertically, when the supplied info has
     * no drawable of its own.
     */
    private final int selectedArrowRes = R.drawable.arrow_filter_down_selected;

    public TCActionbarRightSelectedView(Activity activity) {
        super(activity);
        this.menuItemView = getRightMenuItem();
        getLeftSelectedLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32553, new Class[]{View.class}, Void.TYPE).isSupported){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The outer instance is named because this, inside the anonymous listener, refers
                // to the listener itself.
                TCActionbarRightSelectedView.this.activity.onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    private void refreshMenuItemDrawable() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32552, new Class[0], Void.TYPE).isSupported) return;
        // Passes the stored flag, so after any set the drawn state matches isRightSelected.
        menuItemView.showMenuItemDrawable(rightSelected);
    }

    public ActionbarMenuItemView getMenuItemView() {
        return menuItemView;
    }
    public boolean isRightSelected() {
        return rightSelected;
    }
    public void setRightSelected(boolean rightSelected) {
        if(PatchProxy.proxy(new Object[]{new Byte(rightSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32551, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported)return;
        this.rightSelected = rightSelected;
        refreshMenuItemDrawable();
    }

    public void setMenuItemDrawableRes(int itemDrawableRes) {
        if(PatchProxy.proxy(new Object[]{new Integer(itemDrawableRes)}, this, changeQuickRedirect, false, 32549, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)return;
        // Changes the drawable on the item view directly and leaves rightSelected as it is.
        this.menuItemView.setMenuItemDrawable(itemDrawableRes);
    }

    public void setActionBarInfo(TCActionBarInfo actionbarInfo) {
        if(PatchProxy.proxy(new Object[]{actionbarInfo}, this, changeQuickRedirect, false, 32550, new Class[]{TCActionBarInfo.class}, Void.TYPE).isSupported) return;
        // A drawable id of 0 means none was set. The passed object is changed in place, so the
        // caller's info also carries the default arrow afterwards. actionbarInfo must not be null.
        if(actionbarInfo.getItemDrawableRes() == 0){
            actionbarInfo.setItemDrawableRes(selectedArrowRes);
            actionbarInfo.setItemDrawableGravity(TCActionBarInfo.ItemDrawableGravity.RIGHT_CENTER_VERTICAL);
        }
        setRightMenuItemInfo(actionbarInfo);
    }

    public TCActionbarRightSelectedView(Activity activity, boolean isNeedImmersion, boolean isLightMode) {
        // Same wiring as the single-argument constructor, after super has run with the immersion
        // and light-mode flags.
        super(activity, isNeedImmersion, isLightMode);
        this.menuItemView = getRightMenuItem();
        getLeftSelectedLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32554, new Class[]{View.class}, Void.TYPE).isSupported){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                TCActionbarRightSelectedView.this.activity.onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

}

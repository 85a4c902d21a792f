/*
 * Inflates a two-item action-bar menu into the given Menu, then fills those items from
 * ActionbarInfo objects. The constructor must run first, because both public methods look up
 * item_one and item_two in the menu it inflated. setupLeftItem fills only the first item and hides
 * the second; getActionBarItems fills both. Each method first offers the call to PatchProxy and
 * returns the patch's result when the patch reports the call as supported.
 */
package com.qualerel.android.widget.tcactionbar;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.core.R;

import java.util.ArrayList;

public class TCActionBarMIManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Menu menu;

    public TCActionBarMIManager(FragmentActivity activity, Menu menu) {
        this.menu = menu;
        activity.getMenuInflater().inflate(R.menu.action_bar_button, menu);
    }

    public MenuItem setupLeftItem(ActionbarInfo actionbarInfo) {
        // 调整 menu 的 显示与隐藏
        PatchProxyResult result = PatchProxy.proxy(new Object[]{actionbarInfo}, this, changeQuickRedirect, false, 32526, new Class[]{ActionbarInfo.class}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }

        // Both ids must exist in the menu, which the constructor's inflation provides. The hidden
        // right item keeps whatever title, icon and listener it already had.
        MenuItem leftItem = menu.findItem(R.id.item_one);
        MenuItem rightItem = menu.findItem(R.id.item_two);
        rightItem.setVisible(false);
        return applyActionbarInfo(leftItem, actionbarInfo);
    }

    public ArrayList<MenuItem> getActionBarItems(ActionbarInfo leftActionbarInfo, ActionbarInfo rightActionbarInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{leftActionbarInfo, rightActionbarInfo}, this, changeQuickRedirect, false, 32528, new Class[]{ActionbarInfo.class, ActionbarInfo.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }

        // The list always holds exactly two entries, left at index 0 and right at index 1. Neither
        // info may be null.
        ArrayList<MenuItem> items = new ArrayList<>();
        MenuItem leftItem = menu.findItem(R.id.item_one);
        MenuItem rightItem = menu.findItem(R.id.item_two);
        items.add(applyActionbarInfo(leftItem, leftActionbarInfo));
        items.add(applyActionbarInfo(rightItem, rightActionbarInfo));

        return items;
    }

    private MenuItem applyActionbarInfo(MenuItem item, ActionbarInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, info}, this, changeQuickRedirect, false, 32527, new Class[]{MenuItem.class, ActionbarInfo.class}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }

        // A field overwrites the item only when it carries a value. An empty title, an icon id of
        // 0 or a null listener leaves what the item already had, so a second call merges with the
        // first rather than resetting it. info must not be null.
        String title = info.title;
        if (!TextUtils.isEmpty(title)) {
            item.setTitle(title);
        }
        int iconResId = info.iconResId;
        if (iconResId != 0) {
            item.setIcon(iconResId);
        }
        if (info.getOnMenuItemClickListener() != null) {
            item.setOnMenuItemClickListener(info.getOnMenuItemClickListener());
        }
        return item;
    }
}

/*
 * Turns the action bar into a single menu item whose title, icon and initial enabled, checkable
 * and visible state come from getters that subclasses override. onCreateOptionsMenu builds the
 * item through TCActionBarMIManager, keeps a reference to it and routes its clicks to
 * onMenuItemClick. The setMenu* methods change that stored item afterwards and do nothing before
 * the menu exists. showToast and sendCommonEvent are shortcuts to UiKit and Track.
 */
package com.qualerel.android.component.activity;

import android.view.Menu;
import android.view.MenuItem;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.core.R;
import com.qualerel.android.widget.tcactionbar.ActionbarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionBarMIManager;
import com.qualerel.track.Track;
import com.qualerel.utils.ui.UiKit;

/**
 *   单个菜单项Actionbar样式的基类
 *
 */

@NBSInstrumented
public class BaseSingleMenuItemActivity extends BaseActionBarActivity{
	/**
	 * This class's own PatchProxy hook, separate from BaseActivity's static field of the same
	 * name.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set in onCreateOptionsMenu from R.id.item_one and null until then, which each setter checks.
	 */
	private MenuItem mMenuItem;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 17975, new Class[]{Menu.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		// The manager sets up the left item from this ActionbarInfo; with the default getters the
		// title is null and the icon id is 0.
		TCActionBarMIManager tCActionBarMIManager=new TCActionBarMIManager(this,menu);
		ActionbarInfo actionbarInfo=new ActionbarInfo();
		actionbarInfo.title = getMenuText();
		actionbarInfo.iconResId = getMenuIconResId();
		actionbarInfo.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				// Both return paths call onMenuItemClickExit after onMenuItemClickEnter, so the
				// instrumentation sees a matched pair even when PatchProxy handles the click.
				NBSActionInstrumentation.onMenuItemClickEnter(menuItem, this);
				PatchProxyResult proxy = PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 17982, new Class[]{MenuItem.class}, Boolean.TYPE);
				if (proxy.isSupported) {
					boolean booleanValue = ((Boolean) proxy.result).booleanValue();
					NBSActionInstrumentation.onMenuItemClickExit();
					return booleanValue;
				}
				// Delegates to the activity, so subclasses handle the click by overriding
				// onMenuItemClick.
				boolean onMenuItemClick = BaseSingleMenuItemActivity.this.onMenuItemClick(menuItem);
				NBSActionInstrumentation.onMenuItemClickExit();
				return onMenuItemClick;
			}
		});
		tCActionBarMIManager.setupLeftItem(actionbarInfo);
		// The item is looked up only after setupLeftItem has run; the getters' values then set its
		// initial state.
		this.mMenuItem=menu.findItem(R.id.item_one);
		this.mMenuItem.setEnabled(getMenuEnabled());
		this.mMenuItem.setCheckable(getMenuChecked());
		this.mMenuItem.setVisible(getMenuVisible());
		return super.onCreateOptionsMenu(menu);
	}
	public MenuItem getMenuItem(){
		return mMenuItem;
	}
	public int getMenuIconResId(){
		return 0;
	}
	public String getMenuText(){
		return null;
	}
	public boolean getMenuEnabled(){
		return true;
	}
	public boolean getMenuChecked(){
		return false;
	}
	public boolean getMenuVisible(){
		return true;
	}

	/**
	 * The default returns false, reporting the click as unhandled.
	 */
	public boolean onMenuItemClick(MenuItem item) {
		NBSActionInstrumentation.onMenuItemClickEnter(item, this);
		NBSActionInstrumentation.onMenuItemClickExit();
		return false;
	}
	/**
	 * Like the other two setters, this is ignored while mMenuItem is null, so calls made before
	 * onCreateOptionsMenu are lost; the getters supply the state at creation instead.
	 */
	public void  setMenuChecked(boolean checked){
		if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17977, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(this.mMenuItem!=null){
			this.mMenuItem.setChecked(checked);
		}
	}

	public void  setMenuEnabled(boolean enabled){
		if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17976, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(this.mMenuItem!=null){
			this.mMenuItem.setEnabled(enabled);
		}
	}

	public void  setMenuVisible(boolean visible){
		if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17978, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(this.mMenuItem!=null){
			this.mMenuItem.setVisible(visible);
		}
	}

	public void showToast(String message) {
		if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 17979, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		UiKit.showShortToast(message, this);
	}

	public void showToast(int messageId) {
		if (PatchProxy.proxy(new Object[]{new Integer(messageId)}, this, changeQuickRedirect, false, 17980, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Resolves the string resource, then takes the same path as showToast(String).
		showToast(getString(messageId));
	}

	public void sendCommonEvent(String eventName, String keyValue) {
		if (PatchProxy.proxy(new Object[]{eventName, keyValue}, this, changeQuickRedirect, false, 17981, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Records the event with Track for this activity, passing keyValue along unchanged.
		Track.getInstance(this).trackActivity(this, eventName, keyValue);
	}
}

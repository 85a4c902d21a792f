/*
 * Remembers a mark name given as a string attribute and later uses it to decide whether the bound
 * view gets b2(2). setAttribute must store the name before updateMarkShown can act. Until then, or
 * while the name is empty, updateMarkShown does nothing.
 */
package com.qualerel.andorid.virtualview.core.uievent;

import android.text.TextUtils;

import com.libra.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.qualerel.andorid.virtualview.core.attribute.IAttributeParser;
import com.qualerel.andorid.virtualview.utils.VVSPUtil;

/**
 * 用于控制标记过的view的显示逻辑
 */
public class MarkShowController implements IAttributeParser {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * This is the view given at construction. updateMarkShown always works on it, not on the view
	 * passed to setAttribute.
	 */
	private ViewBase view;
	private String markName;

	public MarkShowController(ViewBase v){
		view = v;
	}

	public String getMarkName(){
		return markName;
	}

	public void updateMarkShown(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16939, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (!TextUtils.isEmpty(markName)){
			// Looks up a stored string through VVSPUtil with the application context, under the
			// key view.k0(markName). Any non-empty result calls b2(2); an empty or null result
			// leaves the view unchanged.
			if (!TextUtils.isEmpty(VVSPUtil.getString(view.Q().getApplicationContext(), view.k0(markName)))){
				view.b2(2);
			}
		}
	}

	@Override
	public boolean setAttribute(int key, String string, ViewBase view, ViewCache viewCache) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(key), string, view, viewCache}, this, changeQuickRedirect, false, 16938, new Class[]{Integer.TYPE, String.class, ViewBase.class, ViewCache.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean ret = true;
		switch (key) {
			case -1081306936:{
				// When Utils.d returns true, the string goes to the cache with 2 and markName
				// keeps its earlier value. Otherwise the string becomes markName, even if it is
				// empty. Both branches return true.
				if (Utils.d(string)) {
					viewCache.g(view, key, string, 2);
				} else {
					markName = string;
				}
				break;
			}
			default:{
				ret = false;
				break;
			}
		}
		return ret;
	}

	@Override
	public boolean setAttribute(int key, int value, ViewBase view, ViewCache viewCache) {
		// Non-string values are refused for every key.
		return false;
	}

	@Override
	public boolean setAttribute(int key, float value, ViewBase view, ViewCache viewCache) {
		return false;
	}

	@Override
	public boolean setAttribute(int key, Object value, ViewBase view, ViewCache viewCache) {
		return false;
	}

	@Override
	public boolean setRPAttribute(int key, float value, ViewBase view, ViewCache viewCache) {
		return IAttributeParser.super.setRPAttribute(key, value, view, viewCache);
	}

	@Override
	public boolean setRPAttribute(int key, int value, ViewBase view, ViewCache viewCache) {
		return IAttributeParser.super.setRPAttribute(key, value, view, viewCache);
	}
}

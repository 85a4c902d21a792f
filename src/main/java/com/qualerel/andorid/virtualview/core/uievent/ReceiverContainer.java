/*
 * Maps an event name to a list of ids parsed from a comma-separated string attribute. On dispatch,
 * each id is handed to one IEventReceiver. The receiver must be set through setEventReceiver
 * before dispatchEvent; otherwise dispatch loops over the ids and calls nothing. Ids are stored
 * only under the click event name.
 */
package com.qualerel.andorid.virtualview.core.uievent;

import com.libra.TextUtils;
import com.libra.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.qualerel.andorid.virtualview.core.attribute.IAttributeParser;
import com.qualerel.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 接收者容器，接收一种接收者事件并附带不同的触发事件id ,与被观察者容器配合使用
 */
public class ReceiverContainer implements IAttributeParser {
	public static ChangeQuickRedirect changeQuickRedirect;
	private HashMap<String, ArrayList<String>> receiverIdsByEvent = new HashMap<>();
	/**
	 * One receiver serves every id, and it gets the id rather than the event name.
	 */
	private IEventReceiver eventReceiver;

	private void addReceivers(String event, String[] receiverIds){
		if (PatchProxy.proxy(new Object[]{event, receiverIds}, this, changeQuickRedirect, false, 16945, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
			return;
		}
		ArrayList<String> list = receiverIdsByEvent.get(event);
		if (list == null){
			list = new ArrayList<>();
			receiverIdsByEvent.put(event, list);
		}
		// Ids are not de-duplicated: parsing "a,a" stores two entries, and dispatch then calls
		// onReceive("a") twice. Later attributes append to the same list.
		Collections.addAll(list, receiverIds);
	}

	public void dispatchEvent(String event){
		if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16946, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		ArrayList<String> ids = receiverIdsByEvent.get(event);
		// Unknown event names and empty lists dispatch nothing.
		if (!ListUtils.isEmpty(ids)) {
			for (String id : ids) {
				// The check runs for each id, so a null receiver skips every id instead of
				// throwing.
				if (eventReceiver != null){
					eventReceiver.onReceive(id);
				}
			}
		}

	}

	public void setEventReceiver(IEventReceiver eventReceiver) {
		this.eventReceiver = eventReceiver;
	}

	@Override
	public boolean setAttribute(int key, String string, ViewBase view, ViewCache viewCache) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(key), string, view, viewCache}, this, changeQuickRedirect, false, 16947, new Class[]{Integer.TYPE, String.class, ViewBase.class, ViewCache.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean ret = true;
		switch (key) {
			case -797722523:{
				// When Utils.d returns true, the string goes to the cache with 2 instead of being
				// split. Both branches return true.
				if (Utils.d(string)) {
					viewCache.g(view, key, string, 2);
				} else {
					if (!TextUtils.b(string)){
						// Runs only when TextUtils.b returns false. split keeps spaces and inner
						// empty parts, so "a, b" yields "a" and " b"; trailing empty parts are
						// dropped.
						String[] ids = string.split(",");
						addReceivers(EventEnum.CLICK.name, ids);
					}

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
		// Non-string values fall back to the interface defaults.
		return IAttributeParser.super.setAttribute(key, value, view, viewCache);
	}

	@Override
	public boolean setAttribute(int key, float value, ViewBase view, ViewCache viewCache) {
		return IAttributeParser.super.setAttribute(key, value, view, viewCache);
	}

	@Override
	public boolean setAttribute(int key, Object value, ViewBase view, ViewCache viewCache) {
		return IAttributeParser.super.setAttribute(key, value, view, viewCache);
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

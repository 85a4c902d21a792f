/*
 * Collects receiver ids from a comma-separated string attribute, filed under the click event name,
 * and later dispatches an event to them. dispatchEvent resolves each stored id through the
 * IEventHolder given at construction and calls onReceive with the event name. hasReceivers only
 * checks whether any ids were stored. Nothing here removes ids, so they stay for the object's
 * lifetime.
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
import java.util.HashMap;

/**
 * 被观察者容器，接收一种被观察事件并附带其接收者id,用于将事件沿着虚拟view树传递
 */
public class ObservableContainer implements IAttributeParser {
	public static ChangeQuickRedirect changeQuickRedirect;
	//通过不同事件类型来区分接收者id
	private HashMap<String, ArrayList<String>> receiverIdsByEvent = new HashMap<>();
	//通过不同事件类型来区分eventReceiver
	private HashMap<String, ArrayList<IEventReceiver>> receiversByEvent = new HashMap<>();
	/**
	 * Ids are resolved to receivers only at dispatch time, so a receiver registered after parsing
	 * can still be reached. The holder must not be null once dispatchEvent finds stored ids.
	 */
	private IEventHolder eventHolder;

	public ObservableContainer(IEventHolder holder){
		eventHolder = holder;
	}

	private void addReceiver(String event, IEventReceiver receiver){
		if (PatchProxy.proxy(new Object[]{event, receiver}, this, changeQuickRedirect, false, 16940, new Class[]{String.class, IEventReceiver.class}, Void.TYPE).isSupported) {
			return;
		}
		ArrayList<IEventReceiver> list = receiversByEvent.get(event);
		if (list == null){
			list = new ArrayList<>();
			receiversByEvent.put(event, list);
		}
		list.add(receiver);
	}

	//添加事件接收者id
	private void addReceiverIds(String event, String[] receiverIds){
		if (PatchProxy.proxy(new Object[]{event, receiverIds}, this, changeQuickRedirect, false, 16941, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
			return;
		}
		ArrayList<String> list = receiverIdsByEvent.get(event);
		if (list == null){
			list = new ArrayList<>();
			receiverIdsByEvent.put(event, list);
		}
		// Duplicate ids are dropped and first-seen order is kept: parsing "a,b" and then "b,c"
		// leaves [a, b, c].
		for (String id : receiverIds){
			if (!list.contains(id))
				list.add(id);
		}
	}

	//通过事件类型来传递事件
	public void dispatchEvent(String event){
		if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16944, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// An event with no stored ids, or with an empty list, dispatches nothing.
		ArrayList<String> ids = receiverIdsByEvent.get(event);
		if (!ListUtils.isEmpty(ids)) {
			for (String id : ids) {
				IEventReceiver receiver = eventHolder.findEventReceiver(id);
				// Ids the holder cannot resolve are skipped without error. Each resolved receiver
				// gets the event name, not its own id.
				if (receiver != null) {
					receiver.onReceive(event);
				}
			}
		}

	}

	//该容器中是否有事件接收者
	public boolean hasReceivers(EventEnum eventEnum){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{eventEnum}, this, changeQuickRedirect, false, 16943, new Class[]{EventEnum.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Returns true once any id has been parsed for the event, even if none of those ids would
		// resolve to a receiver.
		return !ListUtils.isEmpty(receiverIdsByEvent.get(eventEnum.name));
	}
	@Override
	public boolean setAttribute(int key, String string, ViewBase view, ViewCache viewCache) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(key), string, view, viewCache}, this, changeQuickRedirect, false, 16942, new Class[]{Integer.TYPE, String.class, ViewBase.class, ViewCache.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		boolean ret = true;
		switch (key) {
			case 371720096:{
				// When Utils.d returns true, the string goes to the cache with 2 instead of being
				// parsed. Either branch returns true.
				if (Utils.d(string)) {
					viewCache.g(view, key, string, 2);
				} else {
					if (!TextUtils.b(string)){
						// Runs only when TextUtils.b returns false. split keeps spaces and inner
						// empty parts, so "a, b" yields "a" and " b", and "a,,b" adds an empty id;
						// trailing empty parts are dropped.
						String[] ids = string.split(",");
						addReceiverIds(EventEnum.CLICK.name, ids);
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

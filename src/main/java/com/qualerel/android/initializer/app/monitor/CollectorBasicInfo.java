/*
 * Supplies the collector with basic device, member, location and session details, each read fresh
 * on every call. The platform, data source and version are constant strings, and the device model
 * and manufacturer come straight from Build. The device, member, location and session values come
 * from ClientIdManager, MemoryCache and Track at call time, so they follow whatever state those
 * hold at that moment. Each of these live lookups first asks PatchProxy whether a patch takes over
 * the method, and returns the patched value when isSupported is true. Token and signature return
 * null.
 */
package com.qualerel.android.initializer.app.monitor;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.clientid.ClientIdManager;
import com.qualerel.collector.entity.IBasicInfo;
import com.qualerel.track.Track;

/**
 * 采集器基础信息
 */
public class CollectorBasicInfo implements IBasicInfo {
	/**
	 * Static redirect handed to every PatchProxy.proxy call in this class; nothing in this class
	 * assigns it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public String mobilePlatform() {
		return "a";
	}

	@Override
	public String dataSource() {
		return "ta";
	}

	@Override
	public String version() {
		return "1";
	}

	@Override
	public String deviceId() {
		// Pattern used by each lookup below. The empty Object and Class arrays describe a method
		// with no arguments, and "this" with false matches an instance method. The last argument
		// is the expected return type. When isSupported is true, the patched result is returned
		// and the normal body is skipped.
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18322, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		return ClientIdManager.getDeviceId();
	}

	@Override
	public String deviceModel() {
		return Build.MODEL;
	}

	@Override
	public String manufacturer() {
		return Build.MANUFACTURER;
	}

	@Override
	public String memberId() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18323, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		return MemoryCache.Instance.getMemberId();
	}

	@Override
	public String nationId() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18324, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// Country id is taken from the location place cached in MemoryCache, read again on every
		// call rather than stored here.
		return MemoryCache.Instance.getLocationPlace().getCountryId();
	}

	@Override
	public String cityId() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18325, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		return MemoryCache.Instance.getLocationPlace().getCityId();
	}

	@Override
	public double longitude() {
		// The return type is given as Double.TYPE, so a patched result arrives boxed and is
		// unboxed with doubleValue.
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18326, new Class[0], Double.TYPE);
		if (patchResult.isSupported) {
			return ((Double) patchResult.result).doubleValue();
		}
		return MemoryCache.Instance.getLocationPlace().getLongitude();
	}

	@Override
	public double latitude() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18327, new Class[0], Double.TYPE);
		if (patchResult.isSupported) {
			return ((Double) patchResult.result).doubleValue();
		}
		return MemoryCache.Instance.getLocationPlace().getLatitude();
	}

	@Override
	public String sessionId() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18328, new Class[0], String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// The session id is the track id of the Track instance obtained with the application
		// context, so it matches the id the tracker itself uses.
		return Track.getInstance(TongChengApplication.getApplication().getApplicationContext()).getTrackId();
	}

	@Override
	public String token() {
		return null;
	}

	@Override
	public String signature() {
		return null;
	}
}

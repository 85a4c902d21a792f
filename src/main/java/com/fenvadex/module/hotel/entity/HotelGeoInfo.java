/*
 * Stores a latitude and longitude pair with value-based equality, map conversion and a readable
 * string form. toMap writes boxed Double values under "lat" and "lng", which fromMap casts back,
 * so the two are meant to be used as a pair. Each method first lets PatchProxy supply a result
 * when it reports isSupported.
 */
package com.fenvadex.module.hotel.entity;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class HotelGeoInfo implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 1;
	public double lat;
	public double lng;

	@NonNull
	public static HotelGeoInfo fromMap(@NonNull Map<String, Object> map) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 12051,
				new Class[]{Map.class}, HotelGeoInfo.class);
		if (proxy.isSupported) {
			return (HotelGeoInfo) proxy.result;
		}
		HotelGeoInfo hotelGeoInfo = new HotelGeoInfo();
		// A missing key yields null, and setLat's unboxing then throws NullPointerException; an
		// Integer value throws ClassCastException, so callers must supply Double values.
		hotelGeoInfo.setLat((Double) map.get("lat"));
		hotelGeoInfo.setLng((Double) map.get("lng"));
		return hotelGeoInfo;
	}

	@Override
	public boolean equals(Object obj) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12048,
				new Class[]{Object.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		HotelGeoInfo hotelGeoInfo = (HotelGeoInfo) obj;
		// Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0, which
		// keeps equals consistent with the Double-based hashCode.
		if (Double.compare(hotelGeoInfo.lat, this.lat) == 0 && Double.compare(hotelGeoInfo.lng, this.lng) == 0) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12049,
				new Class[0], Integer.TYPE);
		if (proxy.isSupported) {
			return ((Integer) proxy.result).intValue();
		}
		// Boxes both coordinates so that objects equal under Double.compare always produce the
		// same hash.
		return Objects.hash(Double.valueOf(this.lat), Double.valueOf(this.lng));
	}

	public void setLat(double lat) {

		this.lat = lat;
	}

	public void setLng(double lng) {

		this.lng = lng;
	}

	@NonNull
	public Map<String, Object> toMap() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12050,
				new Class[0], Map.class);
		if (proxy.isSupported) {
			return (Map) proxy.result;
		}
		HashMap map = new HashMap();
		map.put("lat", Double.valueOf(this.lat));
		map.put("lng", Double.valueOf(this.lng));
		return map;
	}

	@Override
	public String toString() {

		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12047,
				new Class[0], String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		return "HotelGeoInfo [lat=" + this.lat + ", lng=" + this.lng + "]";
	}
}

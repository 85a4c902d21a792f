/*
 * Serializable province and city record used by MemoryCache as the permanent place, which it
 * creates lazily. Each getter first goes through PatchProxy.proxy and then maps null to an empty
 * string, while the setters store values unchanged. As a result, the fields can hold null but
 * reads never return null unless a patch does.
 */
package com.qualerel.android.global.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 常用地
 */
public class PermanentPlaceInfo implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String provinceId;
	private String provinceName;
	private String cityId;
	private String cityName;

	/** CityId 为空时返回空字符串 */
	public String getCityId() {

		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18187, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		return ensureNoNull(cityId);
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {

		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18188, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		return ensureNoNull(cityName);
	}

	/**
	 * The parameter is named placeName, but it is stored as cityName.
	 */
	public void setCityName(String placeName) {
		this.cityName = placeName;
	}

	public String getProvinceId() {

		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18189, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		return ensureNoNull(provinceId);
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {


		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18190, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		return ensureNoNull(provinceName);
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	
	/**
	 * Only null becomes ""; empty or blank strings pass through, so "  " is returned as "  ".
	 */
	private String ensureNoNull(String value){
		if(value == null){
			return "";
		}
		return value;
	}
}

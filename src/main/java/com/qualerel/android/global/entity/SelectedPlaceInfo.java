/*
 * Holds a user's selected place as city, district, province, country, scenery and foreign-area
 * fields, and derives an id and a display name from them by a type code. createSelectPlace copies
 * a PlaceInfo into a new instance, but only when that place has a non-empty show name; otherwise
 * it returns a blank instance with the field defaults. The string getters turn null into "", while
 * getId and getName choose which field to return by switching on mType. The factory and every
 * String getter except getId first ask the Robust PatchProxy whether a patch replaces them, and
 * return the patched result when it does.
 */
package com.qualerel.android.global.entity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.location.entity.PlaceInfo;

import java.io.Serializable;

/**
 * 选中地点的实体
 */
public class SelectedPlaceInfo implements Serializable {

	/**
	 * Hook passed to each PatchProxy.proxy call in this class; a loaded patch redirects methods
	 * through it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 默认的境外的显示名称
	 */
	public static final String DEF_FOREIGN_SHOW_NAME = "境外";

	/**
	 * Kept fixed so serialized instances stay readable; changing it makes earlier serialized
	 * objects fail to deserialize.
	 */
	private static final long serialVersionUID = 5656018139478523456L;

	/**
	 * 类型
	 */
	private int mType = 1;

	/**
	 * Filled from the city of the place's location info; getName falls back to it only for type 0.
	 */
	private String mLbsName;

	/**
	 * Returned by getId for every type except 3.
	 */
	private String mCityId;

	/**
	 * getName falls back to this for types 1, 2 and any unknown type.
	 */
	private String mCityName;

	private String mDistrictId;

	private String mDistrictName;

	private String mProvinceId;

	private String mProvinceName;

	private String mCountryId;

	private String mCountryName;

	private String mSceneryId;

	private String mSceneryName;

	/**
	 * When non-empty, getName returns it regardless of type.
	 */
	private String mShowName;

	/**
	 * Returned by getId only for type 3.
	 */
	private String mForeignId;

	/**
	 * getName falls back to this for type 3; if it is empty, DEF_FOREIGN_SHOW_NAME is used
	 * instead.
	 */
	private String mForeignName;

	private String mForeignType;

	/**
	 * Defaults to true, so a blank instance from createSelectPlace counts as China.
	 */
	private boolean mIsChina = true;

	private boolean mIsOversea;

	public static SelectedPlaceInfo createSelectPlace(PlaceInfo place) {

		// Static method, so the proxy gets a null target and the static flag set to true.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{place}, null, changeQuickRedirect, true, 18191, new Class[]{PlaceInfo.class}, SelectedPlaceInfo.class);
		if (proxyResult.isSupported) {
			return (SelectedPlaceInfo) proxyResult.result;
		}

		SelectedPlaceInfo selectedPlaceInfo = new SelectedPlaceInfo();
		// A null place, or one without a show name, yields an instance with type 1, isChina true
		// and all strings null; the getters then return "" for those strings.
		if (null != place && !TextUtils.isEmpty(place.getShowName())) {
			selectedPlaceInfo.setType(place.getType());
			// getLocationInfo() is dereferenced directly, so a place that has a show name must
			// also have location info.
			selectedPlaceInfo.setLbsName(place.getLocationInfo().getCity());
			selectedPlaceInfo.setCityId(place.getCityId());
			selectedPlaceInfo.setCityName(place.getCityName());
			selectedPlaceInfo.setDistrictId(place.getDistrictId());
			selectedPlaceInfo.setDistrictName(place.getDistrictName());
			selectedPlaceInfo.setProvinceId(place.getProvinceId());
			selectedPlaceInfo.setProvinceName(place.getProvinceName());
			selectedPlaceInfo.setCountryId(place.getCountryId());
			selectedPlaceInfo.setCountryName(place.getCountryName());
			selectedPlaceInfo.setSceneryId(place.getSceneryId());
			selectedPlaceInfo.setSceneryName(place.getSceneryName());
			// Because the check above ensures this value is non-empty, getName on the returned
			// instance returns it rather than a name chosen by type.
			selectedPlaceInfo.setShowName(place.getShowName());
			selectedPlaceInfo.setForeignId(place.getForeignId());
			selectedPlaceInfo.setForeignName(place.getForeignName());
			selectedPlaceInfo.setForeignType(place.getForeignType());
			selectedPlaceInfo.setIsChina(place.isChina());
			selectedPlaceInfo.setIsOversea(place.isOversea());
		}
		return selectedPlaceInfo;
	}

	public String getCityId() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18198, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return ensureNotNull(mCityId);
	}

	public String getCityName() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18197, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return ensureNotNull(mCityName);
	}

	public String getCountryId() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18194, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return ensureNotNull(mCountryId);
	}

	public String getCountryName() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18193, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return ensureNotNull(mCountryName);
	}

	// 将 null 转为空字符串
	private String ensureNotNull(String arg) {
		return arg == null ? "" : arg;
	}

	public String getDistrictId() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18200, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return ensureNotNull(mDistrictId);
	}

	public String getDistrictName() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18199, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return ensureNotNull(mDistrictName);
	}

	public String getForeignId() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18205, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return ensureNotNull(mForeignId);
	}

	public String getForeignName() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18204, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return ensureNotNull(mForeignName);
	}

	public String getForeignType() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18206, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return ensureNotNull(mForeignType);
	}

	/**
	 * Not routed through PatchProxy. Types 0, 1, 2 and any unknown value all give the city id;
	 * only type 3 gives the foreign id. For example, type 3 with a null foreign id returns "".
	 */
	public String getId() {
		String result = "";
		switch (mType) {
		case 0:
			result = mCityId != null ? mCityId : "";
			break;
		case 1:
			result = mCityId != null ? mCityId : "";
			break;
		case 2:
			result = mCityId != null ? mCityId : "";
			break;
		case 3:
			result = mForeignId != null ? mForeignId : "";
			break;
		default:
			result = mCityId != null ? mCityId : "";
		}
		return result;
	}

	public String getLbsName() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18207, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return ensureNotNull(mLbsName);
	}

	/**
	 * The show name wins when it is non-empty; otherwise type 0 gives the LBS name, type 3 gives
	 * the foreign name, and every other type gives the city name.
	 */
	public String getName() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18192, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		String result = "";
		if (!TextUtils.isEmpty(mShowName)) { // 若是外面已给定名称，则以此为准
			result = mShowName;
		} else {
			switch (mType) {
			case 0:
				result = mLbsName != null ? mLbsName : "";
				break;
			case 1:
				result = mCityName != null ? mCityName : "";
				break;
			case 2:
				result = mCityName != null ? mCityName : "";
				break;
			case 3:
				// For example, type 3 with no show name and an empty foreign name returns
				// DEF_FOREIGN_SHOW_NAME.
				result = TextUtils.isEmpty(mForeignName) ? DEF_FOREIGN_SHOW_NAME : mForeignName;
				break;
			default:
				result = mCityName != null ? mCityName : "";
			}
		}

		return result;
	}

	public String getProvinceId() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18196, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return ensureNotNull(mProvinceId);
	}

	public String getProvinceName() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18195, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return ensureNotNull(mProvinceName);
	}

	public String getSceneryId() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18202, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return ensureNotNull(mSceneryId);
	}

	public String getSceneryName() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18201, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return ensureNotNull(mSceneryName);
	}

	public String getShowName() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18203, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		return ensureNotNull(mShowName);
	}

	/**
	 * Returns the raw code without patch proxying; getId and getName both switch on it.
	 */
	public int getType() {
		return mType;
	}

	public boolean isChina() {
		return mIsChina;
	}

	public boolean isOversea() {
		return mIsOversea;
	}

	/**
	 * Setters store values as given, null included; nulls are turned into "" only when read
	 * through the getters.
	 */
	public void setCityId(String mCityId) {
		this.mCityId = mCityId;
	}

	public void setCityName(String mCityName) {
		this.mCityName = mCityName;
	}

	public void setCountryId(String mCountryId) {
		this.mCountryId = mCountryId;
	}

	public void setCountryName(String mCountryName) {
		this.mCountryName = mCountryName;
	}

	public void setDistrictId(String mDistrictId) {
		this.mDistrictId = mDistrictId;
	}

	public void setDistrictName(String mDistrictName) {
		this.mDistrictName = mDistrictName;
	}

	public void setForeignId(String mForeignId) {
		this.mForeignId = mForeignId;
	}

	public void setForeignName(String mForeignName) {
		this.mForeignName = mForeignName;
	}

	public void setForeignType(String mForeignType) {
		this.mForeignType = mForeignType;
	}

	public void setIsChina(boolean isChina) {
		this.mIsChina = isChina;
	}

	public void setIsOversea(boolean mIsOversea) {
		this.mIsOversea = mIsOversea;
	}

	public void setLbsName(String mLbsName) {
		this.mLbsName = mLbsName;
	}

	public void setProvinceId(String mProvinceId) {
		this.mProvinceId = mProvinceId;
	}

	public void setProvinceName(String mProvinceName) {
		this.mProvinceName = mProvinceName;
	}

	public void setSceneryId(String mSceneryId) {
		this.mSceneryId = mSceneryId;
	}

	public void setSceneryName(String mSceneryName) {
		this.mSceneryName = mSceneryName;
	}

	public void setShowName(String mShowName) {
		this.mShowName = mShowName;
	}

	/**
	 * Any int is accepted; values outside 0 to 3 fall into the default branches, which use the
	 * city fields.
	 */
	public void setType(int mType) {
		this.mType = mType;
	}
}

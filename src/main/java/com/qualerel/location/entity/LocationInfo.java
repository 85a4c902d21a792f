/*
 * Holds one location result as a serializable value object: coordinates, accuracy radius, time,
 * coordinate system, location method, an address from country down to street number, indoor
 * details and a log record. Instances are filled through the nested Builder, which writes straight
 * into the private fields of a single LocationInfo it owns and hands that same object out from
 * build(). Every String getter turns null into an empty string through ensureNoNull, while
 * primitive, object and LogInfo getters return fields as stored. Every String getter, toString and
 * every builder setter first call PatchProxy.proxy with the class's static changeQuickRedirect,
 * and return the proxied value instead of running their body whenever the result reports
 * isSupported.
 */
package com.qualerel.location.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * LocationInfo
 *
 * 返回的定位数据
 */

public class LocationInfo implements Serializable {
	/**
	 * Static, so all instances share it and Java serialization leaves it out; it is the redirect
	 * argument of every PatchProxy.proxy call in the outer class, and each of those methods runs
	 * its own body only when the result it gets back has isSupported false.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * latitude (double) 纬度
	 */
	private double latitude;
	/**
	 * longitude (double) 经度
	 */
	private double longitude;

	/**
	 * radius (float) 定位精度半径
	 */
	private float radius;

	/**
	 * GPS经度
	 */
	private double gpsLongitude;
	/**
	 * GPS纬度
	 */
	private double gpsLatitude;

	/**
	 * 地方(城市)
	 */
	private String locality;

	/**
	 * 城市编码
	 */
	private String localityCode;

	/**
	 * 定位时间
	 */
	private long locationTime;

	/**
	 * 坐标系
	 */
	private CoordType coordType;

	/**
	 * 定位方式
	 */
	private LocationType locationType;
	/**
	 * 国家
	 */
	private String country;
	/**
	 * 国家短码
	 */
	private String countryCode;
	/**
	 * 一级行政区
	 */
	private String adminAreaLevel1;
	/**
	 * 一级行政区短码
	 */
	private String adminAreaLevel1Code;
	/**
	 * 二级行政区
	 */
	private String adminAreaLevel2;
	/**
	 * 二级行政区短码
	 */
	private String adminAreaLevel2Code;
	/**
	 * 三级行政区
	 */
	private String adminAreaLevel3;
	/**
	 * 三级行政区短码
	 */
	private String adminAreaLevel3Code;
	/**
	 * 四级行政区
	 */
	private String adminAreaLevel4;
	/**
	 * 四级行政区短码
	 */
	private String adminAreaLevel4Code;
	/**
	 * 五级行政区
	 */
	private String adminAreaLevel5;
	/**
	 * 五级行政区短码
	 */
	private String adminAreaLevel5Code;

	/**
	 * 行政辖区编码
	 */
	private String districtCode;
	/**
	 * 行政辖区
	 */
	private String district;
	/**
	 * 街道
	 */
	private String street;
	/**
	 * 街道号
	 */
	private String streetNumber;

	/**
	 * 楼层号
	 */
	private String floor;
	/**
	 * 建筑ID
	 */
	private String buildingId;
	/**
	 * 是否为缓存
	 */
	private boolean isCache;
	/**
	 * AOI名称
	 */
	private String aoiName;
	/**
	 * POI
	 */
	private String poiName;
	/**
	 * 详细地址
	 */
	private String address;

	/**
	 * 埋点的log信息
	 */
	private LogInfo logInfo = new LogInfo();

	/**
	 * Primitive getters skip the proxy check and return the raw field, so an unset coordinate
	 * reads as 0.0, the same as a real zero.
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * The GPS pair is stored apart from latitude and longitude; setting one pair through the
	 * Builder leaves the other pair at 0.0.
	 */
	public double getGpsLongitude() {
		return gpsLongitude;
	}

	public double getGpsLatitude() {
		return gpsLatitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Reads the field that both Builder.city and Builder.locality write, so this and getCity
	 * always agree; a null field comes back as an empty string.
	 */
	public String getLocality() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34427, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(locality);
	}

	public String getLocalityCode() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34428, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(localityCode);
	}

	/**
	 * Returned exactly as passed to Builder.locationTime, with no unit conversion here; it reads 0
	 * if the builder never set it.
	 */
	public long getLocationTime() {
		return locationTime;
	}

	/**
	 * Can return null, since object fields are not passed through ensureNoNull the way String
	 * fields are; the same holds for getLocationType and getLogInfo.
	 */
	public CoordType getCoordType() {
		return coordType;
	}

	public LocationType getLocationType() {
		return locationType;
	}

	/**
	 * Pattern shared by the String getters: PatchProxy.proxy gets an empty argument array, this,
	 * the static redirect, false, a method-specific integer, no parameter types and String.class;
	 * a supported result is cast to String and returned, otherwise the field is returned through
	 * ensureNoNull.
	 */
	public String getCountry() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34421, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(country);
	}

	public String getCountryCode() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34422, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(countryCode);
	}

	/**
	 * Same field as getProvince; Builder.province and Builder.adminAreaLevel1 overwrite each
	 * other, so province("A") followed by adminAreaLevel1("B") makes both getters return "B".
	 */
	public String getAdminAreaLevel1() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34423, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(adminAreaLevel1);
	}

	public String getAdminAreaLevel1Code() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34424, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(adminAreaLevel1Code);
	}

	public String getAdminAreaLevel2() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34425, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(adminAreaLevel2);
	}

	public String getAdminAreaLevel2Code() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34426, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(adminAreaLevel2Code);
	}

	/**
	 * Returns an empty string, never null, when the builder never received a district or received
	 * null for it.
	 */
	public String getDistrict() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34429, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(district);
	}

	public String getDistrictCode() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34430, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(districtCode);
	}

	public String getStreet() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34431, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(street);
	}

	public String getStreetNumber() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34432, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(streetNumber);
	}

	/**
	 * The full address text is whatever the builder stored; it is not assembled from the street,
	 * district or admin-level fields.
	 */
	public String getAddress() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34433, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(address);
	}

	public String getPoiName() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34434, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(poiName);
	}

	/**
	 * Reads adminAreaLevel1, the same field as getAdminAreaLevel1, through its own proxy call.
	 */
	public String getProvince() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34436, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(adminAreaLevel1);
	}

	/**
	 * Reads locality, the same field as getLocality, through its own proxy call.
	 */
	public String getCity() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34437, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(locality);
	}

	/**
	 * A float returned as stored; no unit or range is enforced, and it reads 0 when never set.
	 */
	public float getRadius() {
		return radius;
	}

	public String getAoiName() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34435, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(aoiName);
	}

	public String getBuildingId() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34438, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(buildingId);
	}

	public String getFloor() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34439, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return ensureNoNull(floor);
	}

	/**
	 * False unless Builder.isCache(true) was called or a copied source had it set.
	 */
	public boolean isCache() {
		return isCache;
	}


	/**
	 * Returned as stored. The field starts as a new LogInfo and Builder.logInfo ignores null, and
	 * the copy constructor hands over the source's reference, so two LocationInfo objects can
	 * share one LogInfo.
	 */
	public LogInfo getLogInfo() {
		return logInfo;
	}


	/**
	 * Builds a labelled, newline-separated dump of part of the state: coordinates, coordinate
	 * system, location method, country through admin level 2 with codes, locality, district,
	 * street, street number and address, with no newline after the last line. Fields are read
	 * directly rather than through getters, so a null String prints as null instead of an empty
	 * string, and String.valueOf does the same for coordType and locationType.
	 */
	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34440, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return "经度：" + longitude + "\n" +
				"纬度：" + latitude + "\n" +
				"坐标系：" + String.valueOf(coordType) + "\n" +
				"定位方式：" + String.valueOf(locationType) + "\n" +
				"国家：" + country + "\n" +
				"国家短码：" + countryCode + "\n" +
				"一级行政区：" + adminAreaLevel1 + "\n" +
				"一级行政区短码：" + adminAreaLevel1Code + "\n" +
				"二级行政区：" + adminAreaLevel2 + "\n" +
				"二级行政区短码：" + adminAreaLevel2Code + "\n" +
				"地方(城市)：" + locality + "\n" +
				"地方(城市)短码：" + localityCode + "\n" +
				"区县：" + district + "\n" +
				"区县短码：" + districtCode + "\n" +
				"街道：" + street + "\n" +
				"街道号：" + streetNumber + "\n" +
				"地址：" + address;
	}

	/**
	 * Only null is replaced; an empty or blank string is returned unchanged.
	 */
	private String ensureNoNull(String src) {
		return src == null ? "" : src;
	}
	/**
	 * Fluent builder whose setters each store one value into the owned LocationInfo and return
	 * this, so calls chain, e.g. new Builder().latitude(31.2).longitude(121.4).build(). build()
	 * returns that same object without copying, so a setter called after build() changes the
	 * LocationInfo already handed out, and calling build() twice yields one instance. Setters
	 * store null as given, except logInfo.
	 */
	public static class Builder {
		/**
		 * A separate static redirect for the Builder's proxied setters; the outer class's
		 * changeQuickRedirect is not consulted here.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;
		/**
		 * Created eagerly with the builder, so every field starts at its Java default and logInfo
		 * at a new LogInfo.
		 */
		private LocationInfo mLocationInfo = new LocationInfo();

		public Builder() {
		}

		/**
		 * Copies each of the 33 instance fields of the source into this builder's own object, so
		 * later setters never change the source's primitives or String references; coordType,
		 * locationType and logInfo are carried over as the same references. A null source returns
		 * early, leaving the same defaults as the no-arg constructor. A field added to
		 * LocationInfo keeps its default in copies unless a line is added here.
		 */
		public Builder(LocationInfo locationInfo) {
			if (locationInfo == null) {
				return;
			}

			mLocationInfo.gpsLatitude=locationInfo.gpsLatitude;
			mLocationInfo.gpsLongitude=locationInfo.gpsLongitude;
			mLocationInfo.latitude = locationInfo.latitude;
			mLocationInfo.longitude = locationInfo.longitude;
			mLocationInfo.locality = locationInfo.locality;
			mLocationInfo.localityCode = locationInfo.localityCode;
			mLocationInfo.locationTime = locationInfo.locationTime;
			mLocationInfo.locationType = locationInfo.locationType;
			mLocationInfo.coordType = locationInfo.coordType;
			mLocationInfo.country = locationInfo.country;
			mLocationInfo.countryCode = locationInfo.countryCode;
			mLocationInfo.adminAreaLevel1 = locationInfo.adminAreaLevel1;
			mLocationInfo.adminAreaLevel1Code = locationInfo.adminAreaLevel1Code;
			mLocationInfo.adminAreaLevel2 = locationInfo.adminAreaLevel2;
			mLocationInfo.adminAreaLevel2Code = locationInfo.adminAreaLevel2Code;
			mLocationInfo.adminAreaLevel3 = locationInfo.adminAreaLevel3;
			mLocationInfo.adminAreaLevel3Code = locationInfo.adminAreaLevel3Code;
			mLocationInfo.adminAreaLevel4 = locationInfo.adminAreaLevel4;
			mLocationInfo.adminAreaLevel4Code = locationInfo.adminAreaLevel4Code;
			mLocationInfo.adminAreaLevel5 = locationInfo.adminAreaLevel5;
			mLocationInfo.adminAreaLevel5Code = locationInfo.adminAreaLevel5Code;
			mLocationInfo.district = locationInfo.district;
			mLocationInfo.districtCode = locationInfo.districtCode;
			mLocationInfo.address = locationInfo.address;
			mLocationInfo.street = locationInfo.street;
			mLocationInfo.streetNumber = locationInfo.streetNumber;
			mLocationInfo.isCache = locationInfo.isCache;
			mLocationInfo.poiName = locationInfo.poiName;
			mLocationInfo.radius = locationInfo.radius;
			mLocationInfo.aoiName = locationInfo.aoiName;
			mLocationInfo.buildingId = locationInfo.buildingId;
			mLocationInfo.floor = locationInfo.floor;
			mLocationInfo.logInfo = locationInfo.logInfo;
		}
		/**
		 * Pattern shared by the setters: the argument is boxed (here in a Double) for the proxy
		 * array, its primitive type is declared as Double.TYPE and Builder.class as the return
		 * type; a supported result is returned as the Builder, otherwise the value is stored and
		 * this is returned.
		 */
		public Builder gpsLongitude(double gpsLongitude) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(gpsLongitude)}, this, changeQuickRedirect, false, 34462, new Class[]{Double.TYPE}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.gpsLongitude=gpsLongitude;
			return this;
		}

		public Builder gpsLatitude(double gpsLatitude) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(gpsLatitude)}, this, changeQuickRedirect, false, 34463, new Class[]{Double.TYPE}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.gpsLatitude=gpsLatitude;
			return this;
		}
		/**
		 * No range check: any double, including NaN or values outside -90 to 90, is stored as
		 * given.
		 */
		public Builder latitude(double latitude) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(latitude)}, this, changeQuickRedirect, false, 34465, new Class[]{Double.TYPE}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.latitude = latitude;
			return this;
		}

		/**
		 * As with latitude, any double is accepted, so values outside -180 to 180 are stored
		 * unchanged.
		 */
		public Builder longitude(double longitude) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(longitude)}, this, changeQuickRedirect, false, 34464, new Class[]{Double.TYPE}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.longitude = longitude;
			return this;
		}

		/**
		 * No validation, so a negative or NaN radius is stored and later returned unchanged by
		 * getRadius.
		 */
		public Builder radius(float radius) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, 34461, new Class[]{Float.TYPE}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.radius = radius;
			return this;
		}

		/**
		 * Stored as given; the builder neither reads a clock nor rejects zero or negative values.
		 */
		public Builder locationTime(long locationTime) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(locationTime)}, this, changeQuickRedirect, false, 34459, new Class[]{Long.TYPE}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.locationTime = locationTime;
			return this;
		}

		/**
		 * Null is stored as is; getAddress later turns it into an empty string while toString
		 * prints null.
		 */
		public Builder address(String address) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 34460, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.address = address;
			return this;
		}

		public Builder poiName(String poiName) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{poiName}, this, changeQuickRedirect, false, 34466, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.poiName = poiName;
			return this;
		}

		public Builder aoiName(String aoiName) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{aoiName}, this, changeQuickRedirect, false, 34467, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.aoiName = aoiName;
			return this;
		}

		/**
		 * Null is accepted and makes getCoordType return null and toString print null for it.
		 */
		public Builder coordType(CoordType coordType) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{coordType}, this, changeQuickRedirect, false, 34468, new Class[]{CoordType.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.coordType = coordType;
			return this;
		}

		public Builder locationType(LocationType locationType) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{locationType}, this, changeQuickRedirect, false, 34469, new Class[]{LocationType.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.locationType = locationType;
			return this;
		}

		/**
		 * Only the flag is recorded; no other field or getter depends on it.
		 */
		public Builder isCache(boolean isCache) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34470, new Class[]{Boolean.TYPE}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.isCache = isCache;
			return this;
		}

		/**
		 * Writes adminAreaLevel1, the same field as adminAreaLevel1(String); whichever of the two
		 * is called last wins.
		 */
		public Builder province(String province) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{province}, this, changeQuickRedirect, false, 34471, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.adminAreaLevel1 = province;
			return this;
		}

		/**
		 * Writes locality, the same field as locality(String), so the later call wins, e.g.
		 * city("X").locality("Y") leaves getCity returning "Y".
		 */
		public Builder city(String city) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{city}, this, changeQuickRedirect, false, 34472, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.locality = city;
			return this;
		}

		public Builder buildingId(String buildingId) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{buildingId}, this, changeQuickRedirect, false, 34473, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.buildingId = buildingId;
			return this;
		}

		public Builder floor(String floor) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{floor}, this, changeQuickRedirect, false, 34474, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.floor = floor;
			return this;
		}

		/**
		 * A null argument is ignored and the current value kept, e.g. logInfo(a).logInfo(null)
		 * leaves a in place; any other value replaces the field's reference without copying it.
		 */
		public Builder logInfo(LogInfo logInfo) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{logInfo}, this, changeQuickRedirect, false, 34475, new Class[]{LogInfo.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			if (logInfo != null) {
				mLocationInfo.logInfo = logInfo;
			}
			return this;
		}



		/**
		 * Stores the country name as given; getCountry returns an empty string if it stays null.
		 */
		public Builder country(String country) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{country}, this, changeQuickRedirect, false, 34441, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.country = country;
			return this;
		}

		/**
		 * Writes countryCode only; it is not derived from or checked against the country name.
		 */
		public Builder countryCode(String code) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 34442, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.countryCode = code;
			return this;
		}

		/**
		 * Shares its field with province(String), so mixing the two setters keeps only the last
		 * value.
		 */
		public Builder adminAreaLevel1(String area) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{area}, this, changeQuickRedirect, false, 34443, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.adminAreaLevel1 = area;
			return this;
		}

		/**
		 * The code is kept apart from the admin-level name and neither is checked against the
		 * other.
		 */
		public Builder adminAreaLevel1Code(String code) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 34444, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.adminAreaLevel1Code = code;
			return this;
		}

		public Builder adminAreaLevel2(String area) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{area}, this, changeQuickRedirect, false, 34445, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.adminAreaLevel2 = area;
			return this;
		}

		public Builder adminAreaLevel2Code(String code) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 34446, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.adminAreaLevel2Code = code;
			return this;
		}

		public Builder adminAreaLevel3(String area) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{area}, this, changeQuickRedirect, false, 34447, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.adminAreaLevel3 = area;
			return this;
		}

		public Builder adminAreaLevel3Code(String code) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 34448, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.adminAreaLevel3Code = code;
			return this;
		}

		public Builder adminAreaLevel4(String area) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{area}, this, changeQuickRedirect, false, 34449, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.adminAreaLevel4 = area;
			return this;
		}

		public Builder adminAreaLevel4Code(String code) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 34450, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.adminAreaLevel4Code = code;
			return this;
		}

		public Builder adminAreaLevel5(String area) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{area}, this, changeQuickRedirect, false, 34451, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.adminAreaLevel5 = area;
			return this;
		}

		public Builder adminAreaLevel5Code(String code) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 34452, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.adminAreaLevel5Code = code;
			return this;
		}

		/**
		 * Shares its field with city(String); getLocality and getCity both read the value set
		 * last.
		 */
		public Builder locality(String locality) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{locality}, this, changeQuickRedirect, false, 34453, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.locality = locality;
			return this;
		}

		/**
		 * Stored independently of the locality name; getLocalityCode returns an empty string while
		 * it is null.
		 */
		public Builder localityCode(String code) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 34454, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.localityCode = code;
			return this;
		}

		/**
		 * Paired with districtCode(String); setting one leaves the other untouched.
		 */
		public Builder district(String district) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{district}, this, changeQuickRedirect, false, 34455, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.district = district;
			return this;
		}

		public Builder districtCode(String code) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 34456, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.districtCode = code;
			return this;
		}

		/**
		 * Stored apart from streetNumber and address; getAddress does not combine them.
		 */
		public Builder street(String street) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{street}, this, changeQuickRedirect, false, 34457, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.street = street;
			return this;
		}

		public Builder streetNumber(String streetNumber) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{streetNumber}, this, changeQuickRedirect, false, 34458, new Class[]{String.class}, Builder.class);
			if (result.isSupported) {
				return (Builder) result.result;
			}
			mLocationInfo.streetNumber = streetNumber;
			return this;
		}

		/**
		 * Returns the builder's own instance with no validation or copying, so a LocationInfo can
		 * come out with every field still at its default.
		 */
		public LocationInfo build() {
			return mLocationInfo;
		}
	}

}

/*
 * Serializable record of one entry with names, ids, type codes and flags. It nests entries of its
 * own type in subSugGeoDetailList, plus a HotelGeographySelectBaseAttrOfSugModel and a
 * HotelDisasterTip. Serializing it therefore needs the list contents, including the List<Any>
 * fields, to be serializable too.
 */
package com.fenvadex.module.hotel.hotelhome.bean

import java.io.Serializable

class HotelHomeSelectDetailModel : Serializable {
	var cityName: String? = null
	var cityPy: String? = null
	var hotelId: String? = null
	/**
	 * Both type codes start at 0 when they are not set.
	 */
	var regionType: Int = 0
	var locationType: Int = 0
	var chinaCityId: String? = null
	var chinaCityName: String? = null
	var subSugGeoDetailList: List<HotelHomeSelectDetailModel>? = null
	var starName: String? = null
	var englishName: String? = null
	var baseAttr: HotelGeographySelectBaseAttrOfSugModel? = null
	var subSugSearchItemList: List<Any>? = null
	/**
	 * Starts as true, so an entry counts as a China city unless this is cleared.
	 */
	var chinaCity: Boolean = true
	var country: String? = null
	var highLightIndexs: List<Any>? = null
	var gatCity:Boolean = false
	var ancillaryInfo: String? = null
	var disasterTip: HotelDisasterTip? = null
	var cityNum:String? = null

	var advisedkeyword:String? = null
	var composedName: String? = null
	var sugActInfo: String? = null

	companion object{
		@JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
	}
}

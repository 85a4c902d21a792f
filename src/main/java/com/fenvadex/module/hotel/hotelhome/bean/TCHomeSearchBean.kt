/*
 * Serializable holder for a location's ids and names. Each of these is a non-null string that
 * starts empty, and the nullable Long time starts at 0.
 */
package com.fenvadex.module.hotel.hotelhome.bean

import java.io.Serializable

class TCHomeSearchBean : Serializable{
	var cityId: String = ""
	var cityName: String = ""
	var countryId: String = ""
	var countryName: String = ""
	var provinceId: String = ""
	var isChina: String = ""
	var isOversea: String = ""
	var elCityId: String = ""
	var showName: String = ""
	var source: String = ""
	var provinceName: String = ""
	var time: Long? = 0
	companion object{
		@JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
	}
}

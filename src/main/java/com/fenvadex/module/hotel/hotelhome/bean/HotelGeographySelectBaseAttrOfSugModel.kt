/*
 * Serializable set of four optional strings (minimum price, score, mall name and distance), used
 * as baseAttr in HotelHomeSelectDetailModel.
 */
package com.fenvadex.module.hotel.hotelhome.bean

import java.io.Serializable

data class HotelGeographySelectBaseAttrOfSugModel(
	var minPrice: String?,
	var score: String?,
	var mallName: String?,
	var distance: String?
) : Serializable{
	companion object{
		@JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
	}
}

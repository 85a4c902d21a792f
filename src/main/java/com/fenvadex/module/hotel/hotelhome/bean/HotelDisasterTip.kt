/*
 * Serializable holder for a level string, a text and an optional integer level.
 */
package com.fenvadex.module.hotel.hotelhome.bean

import java.io.Serializable

data class HotelDisasterTip(
	var level: String?,
	var text: String?,
	var levelInt:Int?
) : Serializable{
	companion object{
		@JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
	}
}

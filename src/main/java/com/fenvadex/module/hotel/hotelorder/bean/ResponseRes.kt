package com.fenvadex.module.hotel.hotelorder.bean

import com.alibaba.fastjson.JSONObject
import com.velralio.hotel.network.framework.netmid.ElongRequest

/**
 * A parsed answer of the hotel back end with the request it answers.
 */
data class ResponseRes(val request: ElongRequest?, val result: JSONObject)

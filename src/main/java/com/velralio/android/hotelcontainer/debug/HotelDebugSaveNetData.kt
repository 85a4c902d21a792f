/*
 * Records hotel network exchanges into a local database while the debug tool is on. The single
 * entry point checks that flag on the caller's thread. It then launches a coroutine that switches
 * to the IO dispatcher, builds one NetWork row from the request options and the response, and
 * inserts it unless that exchange is already stored. Any error drops only that record.
 */
package com.velralio.android.hotelcontainer.debug

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.velralio.android.hotelcontainer.database.HotelDbManager
import com.velralio.android.hotelcontainer.database.network.NetWork
import com.velralio.android.hotelcontainer.database.network.NetWorkDataDao
import com.velralio.framework.netmid.response.BaseResponse
import com.velralio.framework.netmid.response.IResponse
import com.velralio.hotel.network.framework.netmid.ElongRequest
import com.velralio.hotel.network.framework.netmid.response.StringResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HotelDebugSaveNetData {


    companion object {
        private val scope: CoroutineScope = MainScope()
        /**
         * Fetched once, on first use of the companion object, and shared by every later call.
         */
        private val netWorkDataDao: NetWorkDataDao = HotelDbManager.getHotelDb().netWorkDataDao()

        /**
         * 接口Response 抽象处理，因为response结构存在差异，内容不一致
         */
        fun saveNetWorkData(request: ElongRequest?, iResponse: IResponse<*>?, netResponseCode: Int) {
            val hasDebugTool = HotelDbManager.isDebugToolOn()
            if (!hasDebugTool) {
                //未开启开发者模式
                return
            }

            scope.launch {
                withContext(Dispatchers.IO) {
                    // Method code 1 is stored as POST; any other value, or a missing request or
                    // option, is stored as GET.
                    val requestMethod = if (request?.option?.method == 1) {
                        "POST"
                    } else {
                        "GET"
                    }
                    val body = request?.option?.jsonParam?.getJSONObject("body")
                    val head = request?.option?.jsonParam?.getJSONObject("head")
                    // The start time comes from a field in the request body; if that field is
                    // absent, the row gets start time 0.
                    val startTime = body?.getLong("newWork_startTime") ?: 0L
                    val endTime = System.currentTimeMillis()
                    val requestUrl = request?.option?.url
                    try {
                        // URL plus start time acts as the duplicate key, so saving the same
                        // exchange twice adds one row.
                        val urlList = netWorkDataDao.hasExist(requestUrl, startTime)
                        val hasExist = urlList.isNotEmpty()
                        if (!hasExist) {
                            val json: JSONObject? = if (iResponse == null) {
                                null
                            } else {
                                try {
                                    // Only these two response types supply text; any other type
                                    // falls back to an empty string.
                                    val content: String = when (iResponse) {
                                        is StringResponse -> iResponse.content
                                        is BaseResponse<*> -> iResponse.respContent
                                        else -> ""
                                    }
                                    JSON.parse(content) as JSONObject?
                                } catch (e: JSONException) {
                                    // Content that fails to parse skips the whole record instead
                                    // of storing the raw text.
                                    return@withContext
                                }
                            }
                            val finalStr = json?.toJSONString() ?: ""
                            //压缩
                            val bytesContent = HotelDataCompressUtils.compress(finalStr)
                            // The size argument is the length of the uncompressed JSON string, so
                            // a 120-character body stores 120 even though the stored bytes are
                            // compressed.
                            val netWork = NetWork(
                                0, requestUrl ?: "",
                                netResponseCode, (request?.id ?: 0).toLong(), requestMethod,
                                (json?.toJSONString() ?: "").length.toLong(),
                                head?.toJSONString() ?: "",
                                request?.option?.jsonParam?.toJSONString(), startTime,
                                endTime, bytesContent
                            )
                            netWorkDataDao.addNetWorkData(netWork)
                        }
                    } catch (e: Exception) {
                        // debug records only; failures are ignored
                    }

                }
            }
        }


    }


}

/*
 * A stateless mapper from vehicle records to display models, exposed as a JvmStatic companion
 * function so Java can call it statically.
 */
package com.qualerel.android.realtimebus.running

import com.qualerel.android.realtimebus.linedetail.RealTimeRunningBusModel
import com.qualerel.android.realtimebus.linedetail.data.entity.res.RealInformation

class RealTimeBusRunningViewModel {

    companion object {

        /**
         * 每班车一个展示模型，顺序不变
         */
        @JvmStatic
        fun toMultiRealTimeBusModel(list: List<RealInformation>?): List<RealTimeRunningBusModel> {
            // A null list gives an empty list.
            return list.orEmpty().map { RealTimeRunningBusModel(it) }
        }
    }
}

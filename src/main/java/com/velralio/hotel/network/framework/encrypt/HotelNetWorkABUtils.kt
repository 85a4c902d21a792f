/*
 * Supplies experiment groups for hotel networking: one method resolves a named experiment, one
 * gives a fixed default group, and one turns any result into a group label.
 */
package com.velralio.hotel.network.framework.encrypt

import com.velralio.abtest.ABTTools
import com.velralio.base.utils.BaseAppInfoUtil

class HotelNetWorkABUtils {

    companion object {

        /**
         * 返回AB实例
         */
        @JvmStatic
        fun getABResult3(): ABTTools.Result {
            // When isElongApp() is true the experiment is never consulted and group Z is returned
            // directly.
            if (BaseAppInfoUtil.isElongApp()) {
                return ABTTools.Result.Z
            }

            // In every other app, the group is whatever ABTTools.resolveResult gives for this
            // experiment key.
            return ABTTools.resolveResult("20231129_hotelchangehost_tapp_android")
        }

        /**
         * 默认返回A
         */
        @JvmStatic
        fun getDefaultResult(): ABTTools.Result {
            if (BaseAppInfoUtil.isElongApp()) {
                return ABTTools.Result.A
            }
            return ABTTools.Result.A

        }

        /**
         * 返回分组名称，A、B 之外都为 Z
         */
        @JvmStatic
        fun getResultName(result: ABTTools.Result): String {
            if (result == ABTTools.Result.A) {
                return "A"
            } else if (result == ABTTools.Result.B) {
                return "B"
            }
            return "Z"
        }
    }
}

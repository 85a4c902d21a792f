package com.qualerel.android.routeplanning.list

class RoutePlanningListViewModel {

    companion object {

        /**
         * 距离文字：不足1000米为"800m"，否则为"1.2km"；负数（未知）为空
         */
        @JvmStatic
        fun toDistanceTxt(distance: Int): String {
            if (distance < 0) return ""
            if (distance < 1000) return "${distance}m"
            return String.format("%.1fkm", distance / 1000.0)
        }
    }
}

/*
 * Carries a third-party account failure as three mutable fields, with companion constants naming
 * the status codes 0 to 4.
 */
package com.fenvadex.lib.ihotelextra.account

class HotelThirdAccountException {

    companion object {
        @JvmField
        val STATUS_SUCCESS = 0

        /**
         * "操作失败"
         */
        @JvmField
        val STATUS_FAILED = 1

        /**
         * "操作被取消"
         */
        @JvmField
        val STATUS_CANCELLED = 2
        /**
         * "超时"
         */
        @JvmField
        val STATUS_TIMEOUT = 3

        /**
         * "未知的错误"
         */
        @JvmField
        val STATUS_UNKNOWN = 4
    }
    /**
     * HotelThirdBindingImpl copies this from the wrapped account exception's code.
     */
    var code = 0

    var subCode = 0

    var detail: String? = null
}

/*
 * Exception for third-party account failures, carrying a negative category code, a subCode and a
 * detail text. The superclass gets no message, so the detail lives only in its own field.
 */
package com.qualerel.android.module.account.service.third

class ThirdAccountException(
        val code: Int,
        val subCode: Int,
        val detail: String

) : Exception() {

    companion object {

        const val ERROR_CODE_UNKNOWN: Int = -100
        const val ERROR_CODE_MATCHED: Int = -1
        const val ERROR_CODE_ACCESS: Int = -2
        const val ERROR_CODE_PROCESS: Int = -3
        const val ERROR_CODE_CANCEL: Int = -4

        /**
         * Cancel uses subCode 0, process errors take the caller's subCode, and the access, unknown
         * and not-matched factories repeat their code as the subCode.
         */
        fun newCancel(message: String): ThirdAccountException {
            return ThirdAccountException(ERROR_CODE_CANCEL, 0, message)
        }

        fun newAccessDenied(): ThirdAccountException {
            return ThirdAccountException(ERROR_CODE_ACCESS, ERROR_CODE_ACCESS, "非法访问")
        }

        fun newProcessError(subCode: Int, message: String): ThirdAccountException {
            return ThirdAccountException(ERROR_CODE_PROCESS, subCode, message)
        }

        fun newUnknown(): ThirdAccountException {
            return ThirdAccountException(ERROR_CODE_UNKNOWN, ERROR_CODE_UNKNOWN, "未知错误")
        }

        fun newNotMatched(): ThirdAccountException {
            return ThirdAccountException(ERROR_CODE_MATCHED, ERROR_CODE_MATCHED, "未匹配到对应服务")
        }
    }

}

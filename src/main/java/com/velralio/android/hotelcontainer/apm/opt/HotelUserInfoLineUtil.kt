/*
 * Builds a per-user code string from the current user's phone number. The prefix, app id and
 * suffix length are fixed companion constants exposed through getters.
 */
package com.velralio.android.hotelcontainer.apm.opt

import android.text.TextUtils
import com.velralio.android.hotelproxy.common.User
import kotlin.jvm.JvmStatic

class HotelUserInfoLineUtil {

    companion object {
        private val PREFIX = "101"
        private val APP_ID = "1113510"
        private val SUFFIX_LENGTH = 7

        fun getAppId(): String {
            return APP_ID
        }

        fun getSuffixLength(): Int {
            return SUFFIX_LENGTH
        }

        fun getPrefix(): String {
            return PREFIX
        }


        /**手机号末尾几位与APP_ID异或，补齐为24位二进制串后加上前缀；无手机号时返回空*/
        @JvmStatic
        fun getUserLineCode(): String {
            val phoneNo = User.getInstance().phoneNo ?: ""
            // The phone number needs more than seven characters; one of exactly seven returns "".
            // A non-digit among the last seven makes toInt throw NumberFormatException.
            if (!TextUtils.isEmpty(phoneNo) && phoneNo.length > getSuffixLength()) {
                val lastSevenDigits = phoneNo.substring(phoneNo.length - getSuffixLength())
                val xorResult = lastSevenDigits.toInt() xor getAppId().toInt()
                val binaryString = Integer.toBinaryString(xorResult)
                val paddedBinaryString = StringBuilder(binaryString)
                // Both XOR operands are below 2^24, so the binary string never exceeds 24 digits
                // and the result is always 27 characters. For example, an XOR of 5 becomes 21
                // zeros plus "101".
                while (paddedBinaryString.length < 24) {
                    paddedBinaryString.insert(0, "0")
                }
                return getPrefix()+paddedBinaryString.toString()
            }
            return ""
        }
    }
}

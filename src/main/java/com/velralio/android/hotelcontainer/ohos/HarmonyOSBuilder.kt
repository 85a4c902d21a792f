/*
 * Decides whether the device runs HarmonyOS and caches the answer in a companion-level osType.
 * System properties are read by reflection, falling back to "unknown" when the lookup fails or
 * returns empty. isHarmonyOs returns a stored type if one is set, otherwise it classifies the
 * device once from brand and ohos device type and stores the result.
 */
package com.velralio.android.hotelcontainer.ohos

import android.text.TextUtils

class HarmonyOSBuilder {

    companion object {
        const val KEY_OHOS_DEVICE_TYPE = "ro.build.ohos.devicetype"
        const val KEY_PHONE_BRAND = "ro.product.brand"

        const val OS_TYPE_HARMONY = 1
        const val OS_TYPE_ANDROID = 2

        /**
         * 系统类型尚未确定。
         */
        const val OS_TYPE_DEFAULT = 0

        /**
         * Shared by all callers; OS_TYPE_DEFAULT means undetermined and makes isHarmonyOs run
         * detection.
         */
        private var osType = OS_TYPE_DEFAULT

        /**
         * SystemProperties is not in the public SDK, so its static get(String) is found by
         * reflection; a null result fails the String cast and, like any other error, yields
         * defaultValue.
         */
        private fun readSystemProperty(property: String, defaultValue: String): String {
            try {
                val clazz = Class.forName("android.os.SystemProperties")
                val getMethod = clazz.getDeclaredMethod("get", String::class.java)
                val value = getMethod.invoke(clazz, property) as String
                if (!TextUtils.isEmpty(value)) {
                    return value
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return defaultValue
        }

        private fun invokeOrUnknown(getProp: () -> String?): String? {
            val KEY_UNKNOWN = "unknown"
            return try {
                getProp()
            } catch (e: Exception) {
                KEY_UNKNOWN
            }
        }

        private fun getPhoneOhosDeviceType(): String? = invokeOrUnknown {
            readSystemProperty(KEY_OHOS_DEVICE_TYPE, "unknown")
        }

        private fun getPhoneBrand(): String? = invokeOrUnknown {
            readSystemProperty(KEY_PHONE_BRAND, "unknown")
        }

        /**
         * Overrides detection: any value other than OS_TYPE_DEFAULT is used as is, and only
         * OS_TYPE_HARMONY counts as HarmonyOS.
         */
        fun setOsType(type: Int) {
            osType = type
        }

        fun getOsType() = osType

        fun isHarmonyOs(): Boolean = when {
            // Once a non-default type is stored, later calls skip the property reads.
            getOsType() != OS_TYPE_DEFAULT -> getOsType() == OS_TYPE_HARMONY
            // 当前 OS 类型未确定，先判断是否为华为 Phone 机型，
            //    非华为 Phone 机型直接使用 OS_TYPE_ANDROID,
            //    华为机型再看 devicetype 是否为 "phone"，是则代表 HarmonyOS。
            else -> {
                val huaweiBrand = "Huawei".lowercase()
                // Example: brand "HUAWEI" with devicetype "phone" lowercases to a match, giving
                // OS_TYPE_HARMONY; brand "Honor" fails the first test and && skips reading
                // devicetype.
                val isHarmonyPhone = huaweiBrand == getPhoneBrand()?.lowercase()
                                && "phone" == getPhoneOhosDeviceType()?.lowercase()
                val osType = if (isHarmonyPhone) OS_TYPE_HARMONY else OS_TYPE_ANDROID
                // Storing the result means detection runs once unless setOsType puts
                // OS_TYPE_DEFAULT back.
                setOsType(osType)
                getOsType() == OS_TYPE_HARMONY
            }
        }

    }
}

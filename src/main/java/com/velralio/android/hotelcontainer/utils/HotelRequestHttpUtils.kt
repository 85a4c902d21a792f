/*
 * Handles the JSON response of an HTTP callback in one place: handleResponse reports whether the
 * response carries valid data and shows a toast for transport or server errors. A process-wide
 * autoLogoutEnabled flag decides how session expiry is treated. While it is true, a session_1001
 * response logs the user out and clears the flag. After that, expired-session responses are
 * returned as invalid without any toast.
 */
package com.velralio.android.hotelcontainer.utils

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.velralio.android.hotelproxy.common.User
import com.velralio.android.hotelproxy.utils.Utils

/**
 * 提取http请求回调后的统一处理
 *
 */
object HotelRequestHttpUtils {

    const val sessionExpiredCode = "session_1001"

    /**
     * Private, and only logoutUser writes it, so once cleared it stays false for the life of the
     * process and the forced logout happens at most once.
     */
    private var autoLogoutEnabled = true//登出状态标记位

    /**
     * 通过判断jsonResponse对象中自定义参数，处理无效请求
     * 若jsonResponse中含有错误码session_1001，且用户获取登陆状态后所有唤起到登陆的请求强制重新登陆
     * */
    private fun isSessionInvalid(jsonResponse: JSONObject?):Boolean{
        // A null response gives false; otherwise it needs both the session_1001 code and the flag
        // still set.
        val isVal = jsonResponse?.run {
            sessionExpiredCode == getString("ErrorCode") && autoLogoutEnabled
        } ?: false

        return isVal;

    }

    /**
     * 通过判断jsonResponse对象中自定义参数，处理无效请求
     * 是否是过期登陆（session_1001 或者  error 登陆已经过期，请您重新登录!）
     * */
    private fun isLoginMessageExpired(jsonResponse: JSONObject?):Boolean{
        // Mirror of isSessionInvalid: it matches the code or the fixed expiry message only after
        // autoLogoutEnabled has been cleared.
        val isVal = jsonResponse?.run {
            (sessionExpiredCode == getString("ErrorCode") ||   "登录已经过期，请您重新登录!" == getString("ErrorMessage")) && !autoLogoutEnabled
        } ?: false

        return isVal;
    }

    private fun logoutUser(activity: Activity ?) {
        // Cleared before logging out so that later session_1001 responses take the
        // isLoginMessageExpired path instead of logging out again.
        autoLogoutEnabled = false
        User.getInstance().logout(activity)
    }

    /***
     * 全局处理请求错误请求弹窗
     *jsonResponse = 返回的json
     * 返回值：返回是否是正常的有效数据
     */
    fun handleResponse(activity:Activity ?,jsonResponse:Any ?, vararg args:Any):Boolean{

        // A null value goes to the else branch below; a non-null value that is not a fastjson
        // JSONObject makes this cast throw ClassCastException.
        val jResponse = jsonResponse as JSONObject?
        if (jResponse != null) {
            // A response with jsonHelperError is never valid data. Codes 0, 1 and 2 get their own
            // toasts, any other code shows nothing, and all of them return false.
            if (jResponse.getBooleanValue("jsonHelperError")) {
                when(jResponse.getIntValue("jsonHelperErrorCode")){
                    0 -> {
                        Utils.showToast(activity, "网络连接错误，请检查您的网络设置！", true);
                    }
                    1 -> {
                        Utils.showToast(activity, "服务器错误", true);
                    }
                    2 -> {
                        Utils.showToast(activity, "网络错误，请稍后再试", true);
                    }
                }
                return false;
            } else {
                // getBooleanValue yields false when IsError is absent, so a response without that
                // key counts as valid.
                val isCorrectData = !jResponse.getBooleanValue("IsError");
                //非有效数据进一步处理
                if(!isCorrectData){
                    //是session_1001 且当前处于有登陆状态的，强制登出
                    if (isSessionInvalid(jResponse)){
                        // No toast here; the method goes on to return false.
                        logoutUser(activity)
                    } else if(isLoginMessageExpired(jResponse)){
                        //是否是过期登陆展示
                        return isCorrectData;
                    } else {
                        //其他错误码的错误弹窗
                        if (!Utils.isEmptyValue(jResponse.getString("ErrorMessage"))) {
                            Utils.showToast(activity, jResponse.getString("ErrorMessage"), true);
                        }
                    }
                }

                return isCorrectData
            }
        }else{
            Utils.showToast(activity, "网络连接错误，请检查您的网络设置！", true);
            return false;
        }
    }
}

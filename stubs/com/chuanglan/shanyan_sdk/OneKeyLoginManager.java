// Stand-in for the one-tap login SDK's com.chuanglan.shanyan_sdk.OneKeyLoginManager (the SDK is not served by
// Maven Central). Without a carrier gateway on this machine one-tap login is NOT available: init, the number
// pre-fetch and the login answer with the SDK's failure code. A test's own call to setLocalNumber makes the
// gateway answer for that number.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class OneKeyLoginManager {
    public static final int CODE_LOGIN_OK = 1000;
    public static final int CODE_OK = 1022;
    public static final int CODE_UNAVAILABLE = 1023;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private boolean debug;
    private boolean fullReport;
    private String appId;
    private String number;
    private String telecom;

    /** getInstance */
    public static OneKeyLoginManager f() {
        return INSTANCE;
    }

    /** Debug logging switch. */
    public void g(boolean enable) {
        debug = enable;
    }

    /** Full-report switch. */
    public void e(boolean enable) {
        fullReport = enable;
    }

    /** Makes the gateway answer for this number and carrier; null makes one-tap login unavailable again. */
    public void setLocalNumber(String number, String telecom) {
        this.number = number;
        this.telecom = telecom;
    }

    /** init */
    public void n(Context context, String appId, InitListener listener) {
        this.appId = appId;
        if (context != null && number != null) {
            listener.getInitStatus(CODE_OK, message("init ok"));
        } else {
            listener.getInitStatus(CODE_UNAVAILABLE, message("one-tap login not available"));
        }
    }

    /** Pre-fetches the masked number of this device. */
    public void j(GetPhoneInfoListener listener) {
        if (appId == null || number == null) {
            listener.getPhoneInfoStatus(CODE_UNAVAILABLE, message("one-tap login not available"));
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("number", mask(number));
            info.put("telecom", telecom);
            info.put("protocolName", protocolName());
            info.put("protocolUrl", protocolUrl());
        } catch (JSONException ignored) {
        }
        listener.getPhoneInfoStatus(CODE_OK, info.toString());
    }

    /** Opens the one-tap login and answers with a token for the back end. */
    public void o(OneKeyLoginListener listener) {
        if (appId == null || number == null) {
            listener.getOneKeyLoginStatus(CODE_UNAVAILABLE, message("one-tap login not available"));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("token", UUID.randomUUID().toString());
        } catch (JSONException ignored) {
        }
        listener.getOneKeyLoginStatus(CODE_LOGIN_OK, body.toString());
    }

    private String protocolName() {
        if ("CMCC".equals(telecom)) {
            return "中国移动认证服务条款";
        } else if ("CUCC".equals(telecom)) {
            return "中国联通认证服务协议";
        }
        return "天翼账号服务与隐私协议";
    }

    private String protocolUrl() {
        return "http://127.0.0.1/protocol/" + (telecom == null ? "" : telecom.toLowerCase());
    }

    private static String mask(String number) {
        if (number.length() < 7) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    private static String message(String text) {
        JSONObject json = new JSONObject();
        try {
            json.put("innerDesc", text);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}

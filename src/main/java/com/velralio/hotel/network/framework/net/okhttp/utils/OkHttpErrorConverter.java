/*
 * Maps an HTTP status code to the framework's own error code and wraps it with the message.
 */
package com.velralio.hotel.network.framework.net.okhttp.utils;

import com.velralio.hotel.network.framework.net.error.NetFrameworkError;

public class OkHttpErrorConverter {


    public static NetFrameworkError convert(int errCode, String msg) {
        String code = errCode + "";
        int cod;

        // Checks run in order, so 408, 400, 401 and 407 win over the generic 4 prefix; for example
        // 404 gives 100, 503 gives 200, 302 gives -1.
        if (code.startsWith("5")) {
            cod = 200; // 5xx
        } else if ("408".equals(code)) {
            cod = 102; // 4xx 超时
        } else if("400".equals(code)){
            cod = 101; // 4xx 参数错误
        } else if ("401".equals(code) || "407".equals(code)) {
            cod = 201; // 4xx 认证错误
        } else if (code.startsWith("4")) {
            cod = 100; // 4xx
        } else if ("300".equals(code)) {
            cod = 300; // 3xx
        } else {
            cod = -1;
        }
        return new NetFrameworkError(msg, cod);
    }
}

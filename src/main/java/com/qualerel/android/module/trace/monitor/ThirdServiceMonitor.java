/*
 * Collects the outcome of a call to an outside service as string fields in the inherited data map,
 * and reports them under the type "third". Each setter stores one value and returns this, so calls
 * can chain in any order before the monitor is submitted through its base class. getDataLevel
 * reads the stored level, error code and result back to choose a level, so those setters must run
 * before the level is asked for. Each guarded method first offers the call to the patch hook and
 * returns the patched result when the hook takes over.
 */
package com.qualerel.android.module.trace.monitor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ThirdServiceMonitor extends AbstractMonitor {
    /**
     * Patch hook shared by all instances. Each guarded method passes it to PatchProxy, and when
     * the proxy reports the call as supported, the patched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type tag returned by getType. The KEY_ constants below are the field names written into the
     * data map, and getDataLevel reads the error code back under the same name.
     */
    private static final String TYPE_THIRD = "third";
    private static final String KEY_COST_TIME = "costTime";
    private static final String KEY_SERVICE_NAME = "serviceName";
    private static final String KEY_RESULT = "result";
    private static final String KEY_ERROR_CODE = "errorCode";
    private static final String KEY_TIME2 = "time";
    private static final String KEY_REQUEST_BODY = "requestBody";
    private static final String KEY_RESPONSE_BODY = "responseBody";
    private static final String KEY_SUB_TYPE = "subType";
    private static final String KEY_DESC = "desc";

    /**
     * Each constant carries the string stored as its name, and getName returns it. setSubType
     * accepts any String, so a constant's getName value is one string that can be passed to it.
     */
    public enum SubType {
        ZFB_PAY("zhifubao_pay"), //支付宝支付
        WX_PAY("weixin_pay"), //微信支付
        QQLOGIN("QQ_login"), //qq登录
        WEIBOLOGIN("weibo_login"), //微博登录
        ZFBLOGIN("zhifubao_login"), //支付宝登录
        WEIXINLOGIN("weixin_login"); //微信登录

        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;

        SubType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 耗时
     */
    public ThirdServiceMonitor setCostTime(String costTime) {
        // When the patch hook handles the call, its object is returned and nothing is stored.
        // Otherwise the cost is stored exactly as given, with no parsing, so any unit or format
        // passes through.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{costTime}, this, changeQuickRedirect, false, 28152,
                new Class[]{String.class}, ThirdServiceMonitor.class);
        if (proxyResult.isSupported) {
            return (ThirdServiceMonitor) proxyResult.result;
        }
        data.put(KEY_COST_TIME, costTime);
        return this;
    }

    /**
     * 第三方异常信息
     */
    public ThirdServiceMonitor setDesc(String desc) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 28159,
                new Class[]{String.class}, ThirdServiceMonitor.class);
        if (proxyResult.isSupported) {
            return (ThirdServiceMonitor) proxyResult.result;
        }
        data.put(KEY_DESC, desc);
        return this;
    }

    /**
     * 错误码
     */
    public ThirdServiceMonitor setErrorCode(String errorCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 28154,
                new Class[]{String.class}, ThirdServiceMonitor.class);
        if (proxyResult.isSupported) {
            return (ThirdServiceMonitor) proxyResult.result;
        }
        // The code is kept as text and compared by exact string in getDataLevel, so "-3" raises
        // the level but "-03" or " -3" does not.
        data.put(KEY_ERROR_CODE, errorCode);
        return this;
    }

    /**
     * 日志级别
     */
    public ThirdServiceMonitor setLevel(String level) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{level}, this, changeQuickRedirect, false, 28160,
                new Class[]{String.class}, ThirdServiceMonitor.class);
        if (proxyResult.isSupported) {
            return (ThirdServiceMonitor) proxyResult.result;
        }
        // Written under the literal key "level", which getDataLevel reads back, so both literals
        // must change together. A non-empty value here overrides every error-code rule.
        data.put("level", level);
        return this;
    }

    /**
     * 网络类型
     */
    public ThirdServiceMonitor setNetworkType(String networkType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{networkType}, this, changeQuickRedirect, false, 28155,
                new Class[]{String.class}, ThirdServiceMonitor.class);
        if (proxyResult.isSupported) {
            return (ThirdServiceMonitor) proxyResult.result;
        }
        data.put("networkType", networkType);
        return this;
    }


    /**
     * 获取日志级别
     */
    @Override
    public int getDataLevel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28161, new Class[0],
                int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // An explicit level wins. "5" returns 5, while a non-numeric value such as "high" fails to
        // parse, the exception is swallowed, and 3 is returned.
        String level = data.get("level");
        if (!TextUtils.isEmpty(level)) {
            try {
                return Integer.parseInt(level);
            } catch (Exception e) {
            }
            return 3;
        }
        // 这些错误码或结果为 "0" 时级别为 3，其余为 2
        String errorCode = data.get(KEY_ERROR_CODE);
        // Reached only when no level was set or it was empty. Error code "-4" gives 3, and so does
        // a result of "0" whatever the code. Error code "500" with result "1" falls through to 2.
        // A null code or result matches nothing, because equals is called on the literals. The
        // literal "result" is the same key that setResult writes through KEY_RESULT.
        if ("-3".equals(errorCode)
                || "-4".equals(errorCode)
                || "-5".equals(errorCode)
                || "-6".equals(errorCode)
                || "0".equals(data.get("result"))
                || "4000".equals(errorCode)) {
            return 3;
        }

        return 2;

    }

    /**
     * 请求内容
     */
    public ThirdServiceMonitor setRequestBody(String requestBody) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestBody}, this, changeQuickRedirect, false, 28156,
                new Class[]{String.class}, ThirdServiceMonitor.class);
        if (proxyResult.isSupported) {
            return (ThirdServiceMonitor) proxyResult.result;
        }
        data.put(KEY_REQUEST_BODY, requestBody);
        return this;
    }


    /**
     * 响应内容
     */
    public ThirdServiceMonitor setResponseBody(String responseBody) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 28157,
                new Class[]{String.class}, ThirdServiceMonitor.class);
        if (proxyResult.isSupported) {
            return (ThirdServiceMonitor) proxyResult.result;
        }
        data.put(KEY_RESPONSE_BODY, responseBody);
        return this;
    }

    /**
     * 结果
     */
    public ThirdServiceMonitor setResult(String result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 28153,
                new Class[]{String.class}, ThirdServiceMonitor.class);
        if (proxyResult.isSupported) {
            return (ThirdServiceMonitor) proxyResult.result;
        }
        data.put(KEY_RESULT, result);
        return this;
    }

    /**
     * 服务名称
     */
    public ThirdServiceMonitor setServiceName(String serviceName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serviceName}, this, changeQuickRedirect, false, 28151,
                new Class[]{String.class}, ThirdServiceMonitor.class);
        if (proxyResult.isSupported) {
            return (ThirdServiceMonitor) proxyResult.result;
        }
        data.put(KEY_SERVICE_NAME, serviceName);
        return this;
    }

    /**
     * 二级分类
     */
    public ThirdServiceMonitor setSubType(String subType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{subType}, this, changeQuickRedirect, false, 28158,
                new Class[]{String.class}, ThirdServiceMonitor.class);
        if (proxyResult.isSupported) {
            return (ThirdServiceMonitor) proxyResult.result;
        }
        // The sub-type is stored as plain text. To use a SubType constant, pass its getName value,
        // for example "weixin_pay" for WX_PAY.
        data.put(KEY_SUB_TYPE, subType);
        return this;
    }

    @Override
    public String getType() {
        return TYPE_THIRD;
    }
}

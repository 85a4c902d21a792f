/*
 * Singleton fan-out point for webapp logs. Sinks register with addLogCat, and dispatchLog hands
 * each WebappLog to every registered sink in registration order. logIfListening lets callers skip
 * dispatch when nothing is registered. ELogType labels the kinds of bridge and request events a
 * log can describe.
 */
package com.qualerel.android.module.webapp.plugin.log;

import com.qualerel.simplebridge.BridgeEnv;

import java.util.ArrayList;

/**
 * 设备控制台
 */

public class LogCatManger {

    public static final String TAG = "webapp";
    private static LogCatManger instance;
    /**
     * Registered sinks. addLogCat keeps out null and any entry already present by equals, so each
     * sink receives a log once.
     */
    private ArrayList<IWebappLogCat> listeners = new ArrayList<>();

    public static synchronized LogCatManger getInstance() {
        if (instance == null) {
            instance = new LogCatManger();
        }
        return instance;
    }

    /**
     * 日志事件分发
     *
     * @param env
     * @param webappLog
     */
    public void dispatchLog(BridgeEnv env, WebappLog webappLog) {
        for (IWebappLogCat l : listeners) {
            l.log(env, webappLog);
        }
    }

    /**
     * 如果存在日志监听者则记录
     * @param env
     * @param webappLog
     */
    public void logIfListening(BridgeEnv env, WebappLog webappLog) {
        if (listeners.size() > 0) {
            dispatchLog(env, webappLog);
        }
    }

    public void addLogCat(IWebappLogCat iWebappLogCat) {
        if (iWebappLogCat != null && !listeners.contains(iWebappLogCat)) {
            listeners.add(iWebappLogCat);
        }
    }

    public void removeLogCat(IWebappLogCat iWebappLogCat) {
        if (iWebappLogCat != null) {
            listeners.remove(iWebappLogCat);
        }
    }

    /**
     * Each constant carries a Chinese display label returned by getDesc. LogCat4Webapp prints the
     * constant name through toString, not this label.
     */
    public enum ELogType {
        // bridge请求
        _h5_call("bridge请求"),
        // bridge回调
        _h5_callback("bridge回调"),
        // 跟踪请求
        _h5_trace("跟踪请求"),
        // 异常跟踪请求
        _h5_err_trace("异常跟踪请求"),
        // 接口请求
        _h5_get_data("接口请求"),
        _show_url("链接打印");
        private String desc;

        ELogType(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return this.desc;
        }
    }
}

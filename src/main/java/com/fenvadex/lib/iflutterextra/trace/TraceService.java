package com.fenvadex.lib.iflutterextra.trace;

import android.app.Activity;

import java.util.Map;

/**
 * addTrace takes free string pairs, and newFlutterPageTrace ties a trace to a page name and an
 * activity.
 */
public interface TraceService {


    /**
     *  外部添加 trace
     * @param traceParams 埋点参数
     */
    void addTrace(Map<String,String> traceParams);


    /**
     *  打开新的 Flutter 页面 trace
     * @param pageName 页面名称
     * @param activity 上下文
     */
    void newFlutterPageTrace(String pageName, Activity activity);

}

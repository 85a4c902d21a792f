/*
 * Hands out HTTP tasks for the webapp framework in three read-timeout classes, SHORT at 20 s,
 * NORMAL at 40 s and LONG at 60 s. Each class's task is built once by createTask on first request
 * and then reused from the singleton. createTask can also be called directly, and it builds a new
 * task each time.
 */
package com.qualerel.android.module.webapp.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.net.HttpTask;
import com.qualerel.net.impl.okhttp.OKHttpTask;
import com.qualerel.netframe.chain.ChainContext;

import java.util.concurrent.TimeUnit;

/**
 * 此类用于用做轻应用框架中http请求用
 */

public class WebappHttpTaskManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each field stays null until getTask first asks for its class, and after that the same object
     * is returned.
     */
    private HttpTask normalTask;
    private HttpTask shortTask;
    private HttpTask longTask;
    private static WebappHttpTaskManager instance = null;

    public static enum TaskType {
        SHORT , NORMAL , LONG;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private WebappHttpTaskManager(){
    }

    public static WebappHttpTaskManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 30923, new Class[]{},
                WebappHttpTaskManager.class);
        if (result.isSupported) {
            return (WebappHttpTaskManager) result.result;
        }

        if (instance == null){
            instance = new WebappHttpTaskManager();
        }
        return instance;
    }

    /**
     * Builds a new task on every call; a readTimeoutSecond of zero or below keeps the builder's
     * default read timeout, while the connect timeout is always 3 s.
     */
    public HttpTask createTask(int readTimeoutSecond) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(readTimeoutSecond)}, this, changeQuickRedirect, false, 30925, new Class[]{Integer.TYPE},
                HttpTask.class);
        if (result.isSupported) {
            return (HttpTask) result.result;
        }

        //为该HttpTask设置读取超时时间和连接超时时间，并进行构建。
        OKHttpTask.Builder builder = ChainContext.getWrapperEngine().createBuilder();
        if (readTimeoutSecond > 0){
            builder.readTimeout(readTimeoutSecond, TimeUnit.SECONDS);
        }
        builder.connectTimeout(3L,TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Any value other than SHORT or LONG, null included, falls to the else branch and gets the 40
     * s task.
     */
    public HttpTask getTask(TaskType taskType){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{taskType}, this, changeQuickRedirect, false, 30924, new Class[]{TaskType.class},
                HttpTask.class);
        if (result.isSupported) {
            return (HttpTask) result.result;
        }
        if (taskType == TaskType.SHORT){
            if (shortTask == null){
                shortTask = createTask(20);
            }
            return shortTask;
        }else if(taskType == TaskType.LONG){
            if (longTask == null){
                longTask = createTask(60);
            }
            return longTask;
        }else{
            if (normalTask == null){
                normalTask = createTask(40);
            }
            return normalTask;
        }
    }

}

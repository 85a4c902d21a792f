/*
 * Holds the page's latest IM summary request until destroyed: checkImSummary records the call only
 * while destroyed is false, and onDestroy sets that flag and drops the call.
 */
package com.qualerel.android.module.webapp.view.navbar;

import com.qualerel.android.module.webapp.CallH5Wrapper;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

/**
 * 标题栏上的 IM 会话入口, 随页面加载重置
 */
public class WebappImController {
    private final CallH5Wrapper callH5Wrapper;
    private boolean destroyed;
    private H5CallContentWrapper summaryCall;

    public WebappImController(CallH5Wrapper callH5Wrapper) {
        this.callH5Wrapper = callH5Wrapper;
    }

    /**
     * 新页面开始加载或容器关闭时, 不再回调上一个页面
     */
    public void onDestroy() {
        // Nothing here sets the flag back, so this instance records no later call.
        destroyed = true;
        summaryCall = null;
    }

    /**
     * 页面查询 IM 会话摘要(check_im_summary): 记下这次调用, 有会话摘要时回调它. 应用里没有 IM 服务, 所以没有摘要可回
     */
    public void checkImSummary(H5CallContentWrapper h5CallContent) {
        if (!destroyed) {
            summaryCall = h5CallContent;
        }
    }
}

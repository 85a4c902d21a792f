package com.qualerel.android.module.webapp.view.navbar;

import com.qualerel.android.module.webapp.CallH5Wrapper;

/**
 * 标题栏上的 IM 会话入口, 随页面加载重置
 */
public class WebappImController {
    private final CallH5Wrapper callH5Wrapper;
    private boolean destroyed;

    public WebappImController(CallH5Wrapper callH5Wrapper) {
        this.callH5Wrapper = callH5Wrapper;
    }

    /**
     * 新页面开始加载或容器关闭时, 不再回调上一个页面
     */
    public void onDestroy() {
        destroyed = true;
    }
}

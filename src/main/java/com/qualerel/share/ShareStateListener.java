package com.qualerel.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享流程 监听接口
 */
public interface ShareStateListener extends PlatformActionListener {
    /**
     * 分享开始前回调
     */
    void beforeShare(Platform platform);
}

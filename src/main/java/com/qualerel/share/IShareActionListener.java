package com.qualerel.share;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * A share listener that also hears, by platform name, when a direct share is about to start.
 */
public interface IShareActionListener extends PlatformActionListener {

    void beforeShare(String platformName);
}

/*
 * Supplies the fallback title, text, image URL and jump URL that doShare hands to each theme
 * implementation.
 */
package com.qualerel.share;

/**
 * 分享数据默认配置提供者
 */
public interface ShareDefaultConfig {
    String defaultTitle();

    String defaultText();

    String defaultImageUrl();

    String defaultJumpUrl();
}

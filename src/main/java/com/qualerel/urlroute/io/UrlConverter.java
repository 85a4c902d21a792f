/*
 * Turns a link into the one to route. Subclasses implement the string conversion, and convert(URI)
 * builds on it; DEFAULT returns each link unchanged.
 */
package com.qualerel.urlroute.io;

import android.text.TextUtils;

import com.qualerel.urlroute.core.URI;

/**
 * URL映射转换器，路由前把一个链接换成最终要路由的链接
 */
public abstract class UrlConverter {

    /**
     * 默认转换器，原样返回
     */
    public static final UrlConverter DEFAULT = new UrlConverter() {
        @Override
        public String convert(String input) {
            return input;
        }
    };

    /**
     * 转换链接
     *
     * @param input 原始链接
     * @return 转换后的链接
     */
    public abstract String convert(String input);

    /**
     * 转换URI。链接未变时返回原URI，否则按转换后的链接重新解析
     */
    public URI convert(URI uri) {
        String input = uri.toUriString();
        String output = convert(input);
        // TextUtils.equals treats two nulls as equal. When the text is unchanged, the same URI
        // object comes back and is not parsed again.
        if (TextUtils.equals(input, output)) {
            return uri;
        }
        return URI.fromString(output);
    }
}

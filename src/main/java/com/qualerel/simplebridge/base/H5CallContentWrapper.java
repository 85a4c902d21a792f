/*
 * Carries one H5 bridge call (the JS object name, the function name and the raw params text) and
 * turns the params into a typed object on demand. decodeDataFromH5 URL-decodes text unless it
 * starts with "{". stringFormat stores that decoded text in formatString, while
 * getH5CallContentObject decodes and parses in one step and keeps the result in h5CallObj. The
 * cached object stays until resetObject clears it, and parse failures come out as
 * H5CallObjectJsonParseException.
 */
package com.qualerel.simplebridge.base;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.net.URLDecoder;

/**
 * H5 调用桥接核心字段 模型 wrapper
 * */
public class H5CallContentWrapper implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;

    /* 原始数据 */
    private String h5CallJsonString;

    /* 解码后的字符串 */
    public String formatString;

    /* API 对象名称与方法名称 */
    public String jsApiObjName, jsApiFunName;

    public String cacheKey;

    /* 解析后缓存的 {@link H5CallTObject <T>} */
    private Object h5CallObj;

    private boolean cacheAble = false;

    public H5CallContentWrapper() {
    }

    public H5CallContentWrapper(String jsApiObjName, String jsApiFunName, String h5CallJsonString) {
        this.jsApiObjName = jsApiObjName;
        this.jsApiFunName = jsApiFunName;
        this.h5CallJsonString = h5CallJsonString;
    }

    /**
     * Same result as the three-argument constructor, but routed through PatchProxy so that a patch
     * can change how wrappers are made.
     */
    public static H5CallContentWrapper createH5CallContent(String jsApiObjName, String jsApiFunName, String h5CallJsonString) {
        if (PatchProxy.isSupport(new Object[]{jsApiObjName, jsApiFunName, h5CallJsonString}, null, changeQuickRedirect, true, 36331, new Class[]{String.class, String.class, String.class}, H5CallContentWrapper.class)) {
            return (H5CallContentWrapper) PatchProxy.accessDispatch(new Object[]{jsApiObjName, jsApiFunName, h5CallJsonString}, null, changeQuickRedirect, true, 36331, new Class[]{String.class, String.class, String.class}, H5CallContentWrapper.class);
        }

        return new H5CallContentWrapper(jsApiObjName, jsApiFunName, h5CallJsonString);
    }

    /* 获取 格式化后的字符串 */
    public H5CallContentWrapper stringFormat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 36332, new Class[0], H5CallContentWrapper.class)) {
            return (H5CallContentWrapper) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 36332, new Class[0], H5CallContentWrapper.class);
        }

        // Null or empty raw text leaves formatString as it was, and so does any decoding failure,
        // which is swallowed. The wrapper is returned either way for chaining.
        String h5Data = this.h5CallJsonString;
        if (!TextUtils.isEmpty(h5Data)) {
            try {
                this.formatString = decodeDataFromH5(h5Data);
            } catch (Exception ignore) {
            }
        }

        return this;
    }

    /**
     * 将 h5 调用时 params 参数对应的 JsonString 解析为对象
     */
    public <T> H5CallTObject<T> getH5CallContentObject(Class<T> clazz) {
        if (PatchProxy.isSupport(new Object[]{clazz}, this, changeQuickRedirect, false, 36333, new Class[]{Class.class}, H5CallTObject.class)) {
            return (H5CallTObject) PatchProxy.accessDispatch(new Object[]{clazz}, this, changeQuickRedirect, false, 36333, new Class[]{Class.class}, H5CallTObject.class);
        }

        try {
            // The cache is not keyed by class. After a first call with A.class, a call with
            // B.class returns the A result until resetObject runs.
            if (h5CallObj == null) {
                // formatString is overwritten with the decoded text on every parse, even if
                // stringFormat already set it.
                this.formatString = H5CallContentWrapper.decodeDataFromH5(this.h5CallJsonString);
                h5CallObj = H5CallContentHelper.fromJson(formatString, clazz);
            }

            return (H5CallTObject) h5CallObj;
        } catch (Exception e) {
            // Decoding and parsing errors alike are rethrown unchecked, with the original
            // exception kept as the cause.
            throw new H5CallObjectJsonParseException(e, "params 数据Json转换异常.", "请仔细参照文档检查您 params 中的字段类型.");
        }
    }

    public static String decodeDataFromH5(final String dataString) throws Exception {
        if (PatchProxy.isSupport(new Object[]{dataString}, null, changeQuickRedirect, true, 36334, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{dataString}, null, changeQuickRedirect, true, 36334, new Class[]{String.class}, String.class);
        }
        // 非 JSON 对象形式的数据按 URL 编码解码
        if (!TextUtils.isEmpty(dataString) && !dataString.startsWith("{")) {
            return URLDecoder.decode(dataString, "UTF-8");
        }

        return dataString;
    }

    /**
     * Drops only the cached object. formatString and the raw text stay, so the next
     * getH5CallContentObject parses again.
     */
    public void resetObject() {
        h5CallObj = null;
    }

}

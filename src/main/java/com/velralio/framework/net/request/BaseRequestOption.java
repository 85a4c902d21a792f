/*
 * Carries the settings for one HTTP request: method, url, headers, body, compression, AES session
 * and flag, timeout, retry counts and a queue priority level. Several getters supply defaults:
 * compression falls back to GZIP, a zero timeout to 90 seconds, and the header map is created on
 * first access. getUrl also rewrites the stored url. Every getter here is marked
 * JSONField(serialize = false), so fastjson leaves these properties out when serializing.
 */
package com.velralio.framework.net.request;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.framework.bean.AesSession;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Base request option
 */
public class BaseRequestOption {
    /**
     * Values for queneLev; setQueneLev does not check the range, so any int is stored.
     */
    public static final int QUEUE_LEVEL_WATCH = 0;
    public static final int QUEUE_LEVEL_BACKGROUND = 1;// 后台callback
    public static final int QUEUE_LEVEL_FORGROUND = 2;// 前台callback
    public static final int QUEUE_LEVEL_IMMEDIATE = 3;
    public static final int QUEUE_LEVEL_FORGROUND_LOW = 4;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Upper bound applied by setCustomRetryTimes.
     */
    private final int maxCustomRetryTimes = 5;
    /*** 默认启用 AES 加密机制 **/
    private boolean aesNecessary = true;
    private int method;
    private Map<String, String> httpHeader;
    private String url;
    private byte[] postData;
    private String compress;
    private AesSession aesSession;
    private boolean isHttps;
    private long customTimeOut;
    private int customRetryTimes;
    private int currentCustomRetryTimes;
    private boolean updataGzip = false;

    /**
     * 请求(响应)消息队列优先级，可用值见 QUEUE_LEVEL_* 常量
     */
    private int queneLev;

    /**
     * 是否启用 AES 加密
     *
     * @return
     */
    @JSONField(serialize = false)
    public boolean isAesNecessary() {
        return aesNecessary;
    }

    /**
     * 修改是否启用 AES 加密
     *
     * @param aesNecessary
     */
    public void setAesNecessary(boolean aesNecessary) {
        this.aesNecessary = aesNecessary;
    }

    public void setAesSession(AesSession aesSession) {
        this.aesSession = aesSession;
    }

    @JSONField(serialize = false)
    public AesSession getAesSession() {
        return this.aesSession;
    }

    @JSONField(serialize = false)
    public String getCompress() {
        // The default is written into the field, so later calls return it too; after
        // setCompress(null), the next call sets GZIP again.
        if (null == compress) {
            compress = CompressType.GZIP;
        }
        return compress;
    }

    @JSONField(serialize = false)
    public int getCurrentCustomRetryTimes() {
        return currentCustomRetryTimes;
    }

    public void setCurrentCustomRetryTimes(int currentCustomRetryTimes) {
        this.currentCustomRetryTimes = currentCustomRetryTimes;
    }

    @JSONField(serialize = false)
    public int getCustomRetryTimes() {
        return customRetryTimes;
    }

    /**
     * 自定义重试次数，最多为 maxCustomRetryTimes
     */
    public void setCustomRetryTimes(int customRetryTimes) {
        // For example, 8 becomes 5 and 3 stays 3; negative values are stored unchanged.
        this.customRetryTimes = customRetryTimes > maxCustomRetryTimes ? maxCustomRetryTimes : customRetryTimes;
    }

    /**
     * 未设置时默认 90 秒
     */
    @JSONField(serialize = false)
    public long getCustomTimeOut() {
        // Zero means unset and gives 90000 ms; a negative value is returned as is.
        return customTimeOut == 0 ? 90 * 1000 : customTimeOut;
    }

    /**
     * 自定义超时时间
     */
    public void setCustomTimeOut(long customTimeOut) {
        this.customTimeOut = customTimeOut;
    }

    /**
     * 获取Http Header，为空时创建
     *
     * @return
     */
    @JSONField(serialize = false)
    public Map<String, String> getHttpHeader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5756, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // The map is created once and kept, so entries a caller puts into the returned map become
        // the request's headers.
        if (httpHeader == null) {
            httpHeader = new HashMap<String, String>();
        }
        return httpHeader;
    }

    @JSONField(serialize = false)
    public int getMethod() {
        return method;
    }

    @JSONField(serialize = false)
    public byte[] getPostData() {
        return postData;
    }

    @JSONField(serialize = false)
    public int getQueneLev() {
        return queneLev;
    }

    /**
     * 合并url中协议之后重复的"//"
     */
    @JSONField(serialize = false)
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5758, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(url) && url.split("//").length > 2) {
            String temp = url.replace("://", "###");
            temp = temp.replace("//", "/");
            url = temp.replace("###", "://");
        }
        return url;
    }

    @JSONField(serialize = false)
    public boolean isHttps() {
        return isHttps;
    }

    /**
     * Stores the given map itself in place of the current headers, without the merge that
     * setHttpHeader does.
     */
    public void setFinalHeader(Map<String, String> httpHeader) {
        this.httpHeader = httpHeader;
    }

    /**
     * 添加默认Header集合(如果httpHeader不包含的key时加入该集合)
     *
     * @param mHttpHeader
     */
    public void setHttpHeader(Map<String, String> mHttpHeader) {
        if (PatchProxy.proxy(new Object[]{mHttpHeader}, this, changeQuickRedirect, false, 5757, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The given defaults go in first and the existing entries overwrite them, so keys already
        // set win: {A:1} merged with {A:2, B:3} gives {A:1, B:3}. The merge builds a new map, so a
        // map obtained earlier from getHttpHeader is no longer the one in use. A null argument
        // leaves the existing headers unchanged.
        if (httpHeader != null) {
            if (mHttpHeader != null) {
                Map<String, String> mergeHeaderMap = new HashMap<String, String>();
                mergeHeaderMap.putAll(mHttpHeader);
                mergeHeaderMap.putAll(httpHeader);
                httpHeader = mergeHeaderMap;
            }
        } else {
            // With no headers yet, the given map itself is stored, even when it is null.
            httpHeader = mHttpHeader;
        }
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setPostData(byte[] postData) {
        this.postData = postData;
    }

    public void setHttps(boolean isHttps) {
        this.isHttps = isHttps;
    }

    public void reset() {

    }

    /**
     * 设置请求(响应)优先级 {@link #QUEUE_LEVEL_FORGROUND}<br>
     * {@link #QUEUE_LEVEL_BACKGROUND} <br>
     * {@link #QUEUE_LEVEL_IMMEDIATE}
     */
    public void setQueneLev(int queneLev) {
        this.queneLev = queneLev;
    }

    @JSONField(serialize = false)
    public boolean isUpdataGzip() {
        return updataGzip;
    }

    public void setUpdataGzip(boolean updataGzip) {
        this.updataGzip = updataGzip;
    }

    public void setCompress(String compress) {
        this.compress = compress;
    }

    /**
     * 设置url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @JSONField(serialize = false)
    public String getAction() {
        return null;
    }

    public interface CompressType {
        public static final String LZSS = "lzss";
        public static final String GZIP = "gzip";
    }
}

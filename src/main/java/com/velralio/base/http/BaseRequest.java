/*
 * Describes one network request and turns it into a JSON body. Callers add body parameters with
 * addParam and headers with addHeader. build and getJsonParam then merge the request object's own
 * serializable properties into that same JSON object, and getPostData encodes the object as UTF-8
 * bytes. getUrl joins the address parts of the attached IHusky. Each method that calls PatchProxy
 * first offers itself to Robust, and when a loaded patch handles the call, the patch's result
 * replaces the normal body.
 */
package com.velralio.base.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseRequest<T extends BaseResponse> implements Serializable {
    /**
     * Robust hook read by every PatchProxy.proxy call below; when it is null the proxy reports
     * unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String compress;
    private int currentCustomRetryTimes;
    private int customRetryTimes;
    private long customTimeOut;
    /**
     * Members marked serialize=false are left out of JSON.toJSONString(this) in getJsonParam. Only
     * plain settings such as the retry counts and the timeout, plus any properties a subclass
     * exposes, get merged into the body.
     */
    @JSONField(serialize = false)
    private Map<String, String> headers;
    @JSONField(serialize = false)
    private JSONObject jsonParam;
    private final int maxCustomRetryTimes = 5;
    @JSONField(serialize = false)
    private Class<? extends IResponse<?>> beanClass;
    @JSONField(serialize = false)
    private IHusky husky;
    @JSONField(serialize = false)
    private Object tag;
    @JSONField(serialize = false)
    private boolean updateGzip;

    public BaseRequest() {
    }

    /**
     * Keeps nothing from the context; the request starts with default fields and no IHusky.
     */
    public BaseRequest(Context context) {
    }

    public BaseRequest(IHusky husky) {
        this(husky, null);
    }

    /**
     * The unchecked cast stores the typed response class in the form that getBeanClass returns.
     */
    public BaseRequest(IHusky husky, Class<T> beanClass) {
        this.husky = husky;
        this.beanClass = (Class<? extends IResponse<?>>) (Class<?>) beanClass;
    }

    /**
     * Creates the header map on first use; a repeated key replaces the earlier value.
     */
    public void addHeader(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 5135, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        this.headers.put(key, value);
    }

    /**
     * A null map is ignored; otherwise all entries are copied in, and incoming keys overwrite
     * existing ones.
     */
    public void addHeader(Map<String, String> headers) {
        if (PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 5136, new Class[]{Map.class}, Void.TYPE).isSupported || headers == null) {
            return;
        }
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        this.headers.putAll(headers);
    }

    /**
     * Body parameters live in jsonParam; getJsonParam later writes the request's own properties
     * over any key with the same name.
     */
    public void addParam(String key, Object obj) {
        if (PatchProxy.proxy(new Object[]{key, obj}, this, changeQuickRedirect, false, 5137, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.jsonParam == null) {
            this.jsonParam = new JSONObject();
        }
        this.jsonParam.put(key, obj);
    }

    public String build() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5138, new Class[0], String.class);
        // DisableCircularReferenceDetect makes fastjson write repeated objects out in full instead
        // of as $ref references.
        return proxy.isSupported ? (String) proxy.result : JSON.toJSONString(getJsonParam(), SerializerFeature.DisableCircularReferenceDetect);
    }

    public Class<? extends IResponse<?>> getBeanClass() {
        return this.beanClass;
    }

    @JSONField(serialize = false)
    public String getCompress() {
        return this.compress;
    }

    public int getCurrentCustomRetryTimes() {
        return this.currentCustomRetryTimes;
    }

    public int getCustomRetryTimes() {
        return this.customRetryTimes;
    }

    public long getCustomTimeOut() {
        return this.customTimeOut;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public IHusky getHusky() {
        return this.husky;
    }

    public JSONObject getJsonParam() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5139, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // Serializes this object and parses it back, which gives a map of its plain properties,
        // then copies each entry into jsonParam. This runs on every call and writes into the
        // stored object. A property such as customTimeOut therefore overwrites an addParam value
        // under the same key, and getPostData sees the merged keys only after this method or build
        // has run.
        JSONObject object = JSON.parseObject(JSON.toJSONString(this));
        if (object != null && object.size() > 0) {
            if (this.jsonParam == null) {
                this.jsonParam = new JSONObject();
            }
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                this.jsonParam.put(entry.getKey(), entry.getValue());
            }
        }
        return this.jsonParam;
    }

    @JSONField(serialize = false)
    public byte[] getPostData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5140, new Class[0], byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // Reads the stored jsonParam as it stands, without merging in the properties; a missing
        // object or an encoding failure yields an empty array rather than null.
        JSONObject jsonParam = this.jsonParam;
        if (jsonParam != null) {
            try {
                return jsonParam.toJSONString().getBytes("utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new byte[0];
    }

    @JSONField(serialize = false)
    public JSONObject getPureJsonParam() {
        return this.jsonParam;
    }

    public Object getTag() {
        return this.tag;
    }

    @JSONField(serialize = false)
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5141, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        IHusky husky = this.husky;
        // Base address plus request name by plain concatenation: url "api/" and name "login" give
        // "api/login". With no IHusky the result is an empty string.
        return husky != null ? husky.getUrl() + this.husky.getName() : "";
    }

    public boolean isUpdateGzip() {
        return this.updateGzip;
    }

    public void setBeanClass(Class<? extends IResponse<?>> beanClass) {
        this.beanClass = beanClass;
    }

    public void setCompress(String compress) {
        this.compress = compress;
    }

    public void setCurrentCustomRetryTimes(int currentCustomRetryTimes) {
        this.currentCustomRetryTimes = currentCustomRetryTimes;
    }

    public void setCustomRetryTimes(int customRetryTimes) {
        // Clamps only from above: 8 becomes 5, while 3 or a negative value is stored unchanged.
        this.customRetryTimes = customRetryTimes > 5 ? 5 : customRetryTimes;
    }

    public void setCustomTimeOut(long customTimeOut) {
        this.customTimeOut = customTimeOut;
    }

    public void setHusky(IHusky husky) {
        this.husky = husky;
    }

    public void setJsonParam(JSONObject jsonParam) {
        this.jsonParam = jsonParam;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setUpdataGzip(boolean updateGzip) {
        this.updateGzip = updateGzip;
    }
}

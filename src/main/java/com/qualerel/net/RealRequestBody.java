/*
 * Wraps a request body that a DataFactory turns into a string, built once on first use. It caches
 * two values derived from that string: an MD5 check value over the content plus a fixed suffix,
 * and the factory's secret form of the content. The default factory uses toString and returns the
 * content unchanged as its secret form.
 */
package com.qualerel.net;

import com.qualerel.lib.core.encode.md5.MD5;

/**
 * HTTP 请求体
 */
public class RealRequestBody {
    private final DataFactory mFactory;
    private final Object mData;
    private final String mType;
    private String reqData; // 后台校验数据
    private String secretStringContent;

    private String mStringContent;

    private RealRequestBody(String type, DataFactory factory, Object data) {
        mType = type;
        mFactory = factory;
        mData = data;
    }

    public static RealRequestBody create(String type, RealRequestBody.DataFactory factory, Object data) {
        return new RealRequestBody(type, factory, data);
    }

    public static RealRequestBody create(String type, String data) {
        return create(type, DataFactory.DEFAULT, data);
    }

    /**
     * Calls string() first, so this also triggers content creation. With DataFactory.DEFAULT the
     * result equals string().
     */
    public String getReqString() {
        if (secretStringContent == null) {
            secretStringContent = mFactory.createSecret(string());
        }
        return secretStringContent;
    }

    public Object originalData() {
        return mData;
    }

    /**
     * string() usually sets this value already. When it is null, calling string() sets it, and
     * this assignment recomputes the same hash.
     */
    public String reqData() {
        if (reqData == null) {
            reqData = MD5.hash(string() + "REQ_DATA_SALT_PLACEHOLDER");
        }
        return reqData;
    }

    public String string() {
        if (mStringContent == null) {
            mStringContent = mFactory.create(mData);
            // Set whenever the content is first built.
            reqData = MD5.hash(mStringContent + "REQ_DATA_SALT_PLACEHOLDER");
        }
        return mStringContent;
    }

    public String type() {
        return mType;
    }

    public static abstract class DataFactory {
        public static DataFactory DEFAULT = new DataFactory() {
            @Override
            public String create(Object data) {
                // Calls data.toString(), so null data throws a NullPointerException here.
                return data.toString();
            }
        };

        public abstract String create(Object data);

        /**
         * Returns the content unchanged by default. Subclasses can override it to change what
         * getReqString returns.
         */
        public String createSecret(String content) {
            return content;
        }
    }
}

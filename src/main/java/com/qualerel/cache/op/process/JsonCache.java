/*
 * Stores objects as JSON text. readObject reads the file as a string through the inherited
 * readString and parses it with one shared Gson. writeObject serializes with the same Gson and
 * writes the text through writeString.
 */
package com.qualerel.cache.op.process;

import com.google.mytcjson.Gson;
import com.google.mytcjson.GsonBuilder;
import com.google.mytcjson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;

/**
 * <p>JSON字符串读取写入操作<p/>
 * <ul>
 * <li>支持JSON字符串内容读写</li>
 * <li>自动处理对象和字符串转换互转</li>
 * <ul/>
 */
public class JsonCache extends BaseCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so every JsonCache shares one Gson. With HTML escaping off, characters such as <, >
     * and & are written literally.
     */
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    @Override
    public <T> T readObject(String uri, Type typeOfT) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, typeOfT}, this, changeQuickRedirect, false, 33216, new Class[]{String.class, Type.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }

        final String json = this.readString(uri);
        // A null string from readString ends the read with null.
        if (json == null)
            return null;
        try {
            return gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException ex) {
            // Malformed JSON, or JSON Gson cannot map onto typeOfT, returns null instead of
            // throwing.
            return null;
        }
    }

    @Override
    public boolean writeObject(String uri, Object obj, Type typeOfObj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, obj, typeOfObj}, this, changeQuickRedirect, false, 33217, new Class[]{String.class, Object.class, Type.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        String json;
        try {
            // Serializing with the declared type lets generic types such as lists keep their
            // element type information.
            json = gson.toJson(obj, typeOfObj);
        } catch (JsonSyntaxException ex) {
            return false;
        }
        // Parent directories are created and the file is written synchronously by
        // BaseCache.writeString.
        return this.writeString(uri, json);
    }
}

/*
 * Wraps one shared Gson configured for the webapp module and exposes thin to-JSON and from-JSON
 * calls over it. getInstance builds the single instance lazily under the class lock. The
 * constructor configures Gson to skip fields marked IgnoreField, to leave HTML characters
 * unescaped, and to read JSON objects requested as raw HashMap into maps of JsonElement values.
 * All conversion methods delegate to that same Gson, and getGson hands it out directly for any
 * other calls.
 */
package com.qualerel.android.module.webapp.utils;

import com.google.mytcjson.ExclusionStrategy;
import com.google.mytcjson.FieldAttributes;
import com.google.mytcjson.Gson;
import com.google.mytcjson.GsonBuilder;
import com.google.mytcjson.JsonDeserializationContext;
import com.google.mytcjson.JsonDeserializer;
import com.google.mytcjson.JsonElement;
import com.google.mytcjson.JsonParseException;
import com.google.mytcjson.JsonSyntaxException;
import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.lib.core.encode.json.IgnoreField;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Json2HashMapTools {

    private static Json2HashMapTools instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and never reassigned.
     */
    private Gson gson;

    private Json2HashMapTools() {
        gson = new GsonBuilder().disableHtmlEscaping()
                .setExclusionStrategies(exclusionStrategy)
                .registerTypeAdapter(new TypeToken<HashMap>() {
                }.getType(), new JsonDeserializer<HashMap>() {
                    // Values stay JsonElement and are not converted. Reading {"a":1} as
                    // HashMap.class gives key "a" mapped to a JSON primitive 1, and nested objects
                    // stay JSON objects. Input that is not a JSON object makes getAsJsonObject
                    // throw.
                    @Override
                    public HashMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, typeOfT, context}, this, changeQuickRedirect, false, 30864, new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, HashMap.class);
                        if (proxy.isSupported) {
                            return (HashMap) proxy.result;
                        }
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        Set<Map.Entry<String, JsonElement>> entries = json.getAsJsonObject().entrySet();
                        for (Map.Entry<String, JsonElement> entry : entries) {
                            map.put(entry.getKey(), entry.getValue());
                        }
                        return map;
                    }
                }).create();
    }

    /**
     * Gson applies this both when writing and when reading, so a field marked IgnoreField is
     * neither serialized nor filled from JSON.
     */
    public ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes fa) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fa}, this, changeQuickRedirect, false, 30863, new Class[]{FieldAttributes.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return (boolean) proxy.result;
            }
            return fa.getAnnotation(IgnoreField.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No class is excluded as a whole; only per-field annotations decide.
            return false;
        }
    };

    /**
     * synchronized stops two threads from each building an instance on first use.
     */
    public static synchronized Json2HashMapTools getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 30858, new Class[]{}, Json2HashMapTools.class);
        if (proxy.isSupported) {
            return (Json2HashMapTools) proxy.result;
        }
        if (instance == null) {
            instance = new Json2HashMapTools();
        }
        return instance;
    }

    public String toJson(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30859, new Class[]{Object.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return gson.toJson(obj);
    }

    /**
     * Use this when the runtime class loses generic detail, such as a list of beans, so Gson
     * serializes by the given Type instead.
     */
    public String toJsonType(Object obj, Type type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, type}, this, changeQuickRedirect, false, 30860, new Class[]{Object.class, Type.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return gson.toJson(obj, type);
    }

    public <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, classOfT}, this, changeQuickRedirect, false, 30861, new Class[]{String.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        return gson.fromJson(json, classOfT);
    }

    /**
     * The Type form is needed for generic targets such as a TypeToken of a list of beans.
     * Malformed input surfaces as JsonSyntaxException.
     */
    public <T> T fromJsonType(String json, Type typeOfT) throws JsonSyntaxException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, typeOfT}, this, changeQuickRedirect, false, 30862, new Class[]{String.class, Type.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        return gson.fromJson(json, typeOfT);
    }

    public Gson getGson() {
        return this.gson;
    }
}

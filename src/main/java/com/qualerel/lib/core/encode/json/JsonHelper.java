/*
 * Builds one Gson on the first getInstance call, and every other method delegates to it. All JSON
 * handled through this class therefore shares the same field exclusion and HTML escaping settings.
 */
package com.qualerel.lib.core.encode.json;

import com.google.mytcjson.ExclusionStrategy;
import com.google.mytcjson.FieldAttributes;
import com.google.mytcjson.Gson;
import com.google.mytcjson.GsonBuilder;
import com.google.mytcjson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Shared Gson for the app. Fields marked {@link IgnoreField} are skipped in both directions and
 * HTML characters are written as they are.
 */
public class JsonHelper {

    /**
     * The field must be volatile for double-checked locking, so that another thread never sees a
     * partly built instance.
     */
    private static volatile JsonHelper instance;

    private final Gson gson;

    private JsonHelper() {
        gson = new GsonBuilder()
                .disableHtmlEscaping()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Only the field's own annotation is checked, so a field without
                        // IgnoreField is serialized even if its class carries the marker.
                        return f.getAnnotation(IgnoreField.class) != null;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
    }

    public static JsonHelper getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (JsonHelper.class) {
                if (instance == null) {
                    instance = new JsonHelper();
                }
            }
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public String toJson(Object obj, Type typeOfSrc) {
        return gson.toJson(obj, typeOfSrc);
    }

    /**
     * Throws JsonSyntaxException when the text is not valid JSON for classOfT.
     */
    public <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        return gson.fromJson(json, classOfT);
    }

    /**
     * Use this overload for generic targets such as a list of CloudInfo built with a TypeToken,
     * because a Class loses the element type to erasure.
     */
    public <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
        return gson.fromJson(json, typeOfT);
    }
}

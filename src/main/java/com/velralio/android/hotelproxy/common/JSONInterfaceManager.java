/*
 * Builds the JSON parameter objects sent with requests, all layered on one static, lazily built
 * header. On first need, initHeader reads the JSON string stored under "header" in the
 * "LocalHeader" preferences and asks ApplicationUtils.initHeader to write that string first if it
 * is absent. It then stores the parsed object under the "Header" key. getCommonParams copies that
 * shared object and adds the access token and a session token. getLoginParams and getPostParams
 * add their own flags to that copy. Bad stored JSON surfaces as a NullPointerException carrying
 * the parse message.
 */
package com.velralio.android.hotelproxy.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelproxy.utils.ApplicationUtils;
import com.velralio.android.hotelproxy.utils.WXSharedPreferencesTools;

import java.text.SimpleDateFormat;
import java.util.Objects;

/**
 * JSON公共总管理
 *
 */
public class JSONInterfaceManager {

    public static final int MODE_DEFAULT = 0;

    public final static int MODE_ONE = 1;

    public final static int MODE_TWO = 2;

    public final static int MODE_THREE = 3;

    public final static int MODE_FOUR = 4;

    public final static int MODE_FIVE = 5;

    public static final String TAG = "JSONInterfaceManager";

    /**
     * 全部公共属性
     */
    private static JSONObject header;

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Writes straight into the shared object that every later getCommonParams call copies. Once
     * this has created the object, initHeader stops loading the stored header, so a "Header" entry
     * must exist before getCommonParams runs.
     */
    public final static void putHeader(String key, Object value) {
        if (header == null) {
            header = new JSONObject();
        }
        header.put(key, value);
    }

    /**
     * 加入全部公共属性
     * <p/>
     * JSONObject的参数
     */
    public final static JSONObject getCommonParams() {
        initHeader();
        // fastjson's clone copies only the top-level map, so per-call keys such as AccessToken
        // stay out of the shared header. The nested "Header" object is still shared, which is why
        // it is cloned again before it is written to.
        JSONObject result = header.clone();
        try {
            // The token is read on every call, so a token saved after the header was built is
            // still sent.
            result.put("AccessToken",
                    WXSharedPreferencesTools.getInstance()
                            .getToken(HotelGlobalsInit.getAppContext()));
        } catch (JSONException e) {
            LogWriter.logError(TAG, "", e);
        }
        // The key is written in both branches, so the returned Header always has SessionToken, as
        // "" when the user has none.
        if (!TextUtils.isEmpty(User.getInstance().getSessionToken())) {
            // The cast needs "Header" to be a JSONObject, which holds when initHeader stored it
            // from JSON.parseObject.
            JSONObject localheader = ((JSONObject) result.get("Header")).clone();
            localheader.put("SessionToken", User.getInstance().getSessionToken());
            result.put("Header", localheader);
        } else {
            JSONObject localheader = ((JSONObject) result.get("Header")).clone();
            localheader.put("SessionToken", "");
            result.put("Header", localheader);
        }
        return result;
    }

    /**
     * 登录参数
     *
     */
    public final static JSONObject getLoginParams() {
        JSONObject result = getCommonParams();
        try {
            result.put("isLogin", User.getInstance().isLogin());
            // A fixed wrapperId is sent with every login request.
            result.put("wrapperId", "ika0000000");
            result.put("isNewJavaApi", true);
        } catch (JSONException e) {
            LogWriter.logError(TAG, "", e);
        }
        return result;
    }

    /**
     * 在全部公共属性的基础上加入POST请求的属性
     * <p/>
     * JSONObject的参数
     */
    public final static JSONObject getPostParams() {
        JSONObject result = getCommonParams();
        try {
            result.put("isNewJavaApi", true);
            result.put("isGetRequest", false);
        } catch (JSONException e) {
            LogWriter.logError(TAG, "", e);
        }
        return result;
    }

    /**
     * Reads the stored string directly and never triggers its creation. A missing value throws
     * from requireNonNull and malformed JSON is rethrown as a NullPointerException. Each call
     * parses a new object that is separate from the shared header.
     */
    public static JSONObject getLocalHeader() {
        String header = HotelGlobalsInit.getAppContext()
                .getSharedPreferences("LocalHeader", Context.MODE_PRIVATE)
                .getString("header", null);
        Objects.requireNonNull(header, JSONInterfaceManager.class.getSimpleName()
                + ".getLocalHeader null");
        try {
            return JSON.parseObject(header);
        } catch (JSONException e) {
            throw new NullPointerException(JSONInterfaceManager.class.getSimpleName()
                    + ".getLocalHeader " + e.getMessage());
        }
    }

    /**
     * Differs from getLocalHeader by making ApplicationUtils.initHeader write the value once when
     * it is absent, using the global app context, and then reading the key again.
     */
    private static JSONObject loadLocalHeader(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences("LocalHeader", Context.MODE_PRIVATE);
        String header =
                preferences.getString("header", null);
        if (header == null) {
            ApplicationUtils.initHeader(HotelGlobalsInit.getAppContext());
            header = preferences.getString("header", null);
        }
        try {
            return JSON.parseObject(header);
        } catch (JSONException e) {
            throw new NullPointerException(JSONInterfaceManager.class.getSimpleName()
                    + ".getLocalHeader " + e.getMessage());
        }
    }

    private static void initHeader() {
        // Loading happens once: after this point, later calls reuse the cached object for the life
        // of the process.
        if (header != null) {
            return;
        }
        Context context = HotelGlobalsInit.getAppContext();
        Objects.requireNonNull(context,
                JSONInterfaceManager.class.getSimpleName() + ".initSpublicAttrs context is null");

        // Nesting the stored header under "Header" is the layout that getCommonParams relies on
        // when it reads and clones that key.
        putHeader("Header", loadLocalHeader(context));
    }

    public static class Item {

        public int code;
        public String title;
        public String content;
        public int level;
    }
}

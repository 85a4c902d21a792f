/*
 * Keeps a pick across the activity's recreation in a private SharedPreferences file. saveState
 * records the request before the activity may go, saveResult adds the outcome when no caller is
 * waiting, and getCacheMap reads it back for the Dart side, after which clear wipes it.
 */
package com.velralio.android.flutter.plugins.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a pick in progress (its kind, asked size and the camera's file) and its result across the
 * activity being destroyed while the picker is in front, so that the Dart side can retrieve it.
 */
public class ImagePickerCache {
    static final String MAP_KEY_PATH = "path";
    static final String MAP_KEY_MAX_WIDTH = "maxWidth";
    static final String MAP_KEY_MAX_HEIGHT = "maxHeight";
    static final String MAP_KEY_IMAGE_QUALITY = "imageQuality";
    static final String MAP_KEY_TYPE = "type";
    static final String MAP_KEY_ERROR_CODE = "errorCode";
    static final String MAP_KEY_ERROR_MESSAGE = "errorMessage";

    private static final String PREFS = "flutter_image_picker_shared_preference";
    /**
     * Kept apart from the result: getCacheMap never returns it.
     */
    private static final String KEY_CAMERA_PATH = "pending_camera_path";

    private final SharedPreferences prefs;

    public ImagePickerCache(Activity activity) {
        prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    void saveState(String type, Double maxWidth, Double maxHeight, Integer imageQuality, String cameraPath) {
        // Starts from an empty file, so an older request or result cannot mix with this one.
        SharedPreferences.Editor editor = prefs.edit().clear().putString(MAP_KEY_TYPE, type);
        if (maxWidth != null) {
            // Sizes are stored as strings because SharedPreferences has no double type;
            // getCacheMap parses them back.
            editor.putString(MAP_KEY_MAX_WIDTH, String.valueOf(maxWidth));
        }
        if (maxHeight != null) {
            editor.putString(MAP_KEY_MAX_HEIGHT, String.valueOf(maxHeight));
        }
        if (imageQuality != null) {
            editor.putInt(MAP_KEY_IMAGE_QUALITY, imageQuality);
        }
        if (cameraPath != null) {
            editor.putString(KEY_CAMERA_PATH, cameraPath);
        }
        editor.apply();
    }

    String retrievePendingCameraPath() {
        return prefs.getString(KEY_CAMERA_PATH, null);
    }

    void saveResult(String path, String errorCode, String errorMessage) {
        // There is no clear here, so the type and sizes from saveState stay beside the result. The
        // message is stored only together with an error code.
        SharedPreferences.Editor editor = prefs.edit();
        if (path != null) {
            editor.putString(MAP_KEY_PATH, path);
        }
        if (errorCode != null) {
            editor.putString(MAP_KEY_ERROR_CODE, errorCode);
            editor.putString(MAP_KEY_ERROR_MESSAGE, errorMessage);
        }
        editor.apply();
    }

    /** The kept result with its kind and asked size; empty when no pick was lost. */
    Map<String, Object> getCacheMap() {
        Map<String, Object> map = new HashMap<>();
        // A request without an outcome, where only saveState ran, counts as nothing to report.
        if (!prefs.contains(MAP_KEY_PATH) && !prefs.contains(MAP_KEY_ERROR_CODE)) {
            return map;
        }
        for (String key : new String[]{MAP_KEY_PATH, MAP_KEY_TYPE, MAP_KEY_ERROR_CODE, MAP_KEY_ERROR_MESSAGE}) {
            if (prefs.contains(key)) {
                map.put(key, prefs.getString(key, null));
            }
        }
        if (prefs.contains(MAP_KEY_MAX_WIDTH)) {
            // The defaults are never used, since each read follows a contains check.
            map.put(MAP_KEY_MAX_WIDTH, Double.valueOf(prefs.getString(MAP_KEY_MAX_WIDTH, "0")));
        }
        if (prefs.contains(MAP_KEY_MAX_HEIGHT)) {
            map.put(MAP_KEY_MAX_HEIGHT, Double.valueOf(prefs.getString(MAP_KEY_MAX_HEIGHT, "0")));
        }
        if (prefs.contains(MAP_KEY_IMAGE_QUALITY)) {
            map.put(MAP_KEY_IMAGE_QUALITY, prefs.getInt(MAP_KEY_IMAGE_QUALITY, 100));
        }
        return map;
    }

    /**
     * Empties the whole file, the camera path included.
     */
    void clear() {
        prefs.edit().clear().apply();
    }
}

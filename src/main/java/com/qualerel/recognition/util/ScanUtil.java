package com.qualerel.recognition.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.SparseArray;

import com.megvii.idcardquality.IDCardQualityResult;
import com.megvii.idcardquality.bean.IDCardAttr;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.UUID;

/**
 * Helpers of the ID card scan.
 */
public class ScanUtil {
    private static final String PREFS_NAME = "idcard_scan";
    private static final String KEY_UUID = "uuid";
    /** Raw resources read for the scan (the model), kept until clearCache. */
    private static final SparseArray<byte[]> rawCache = new SparseArray<>();

    /**
     * An id made once for this installation and kept in private preferences; the licence is bound
     * to it.
     */
    public static String getDeviceUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /** The bytes of a raw resource, or null when it cannot be read. */
    public static synchronized byte[] readRawResource(Context context, int resId) {
        byte[] cached = rawCache.get(resId);
        if (cached != null) {
            return cached;
        }
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            byte[] bytes = out.toByteArray();
            rawCache.put(resId, bytes);
            return bytes;
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized void clearCache(Context context) {
        rawCache.clear();
    }

    /** The tip shown for the first reason a frame was rejected. */
    public static String getFailedTip(IDCardQualityResult.IDCardFailedType type, IDCardAttr.IDCardSide side) {
        String sideName = side == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT ? "人像面" : "国徽面";
        if (type == null) {
            return "请将身份证" + sideName + "放入框内";
        }
        switch (type) {
            case QUALITY_FAILED_TYPE_NOIDCARD:
                return "未检测到身份证" + sideName;
            case QUALITY_FAILED_TYPE_OUTSIDETHEROI:
                return "请将身份证" + sideName + "完整放入框内";
            case QUALITY_FAILED_TYPE_BRIGHTNESSTOOHIGH:
                return "光线太强，请调整";
            case QUALITY_FAILED_TYPE_BRIGHTNESSTOOLOW:
                return "光线太暗，请调整";
            case QUALITY_FAILED_TYPE_BLUR:
                return "图像模糊，请对准身份证";
            default:
                return "请将身份证" + sideName + "放入框内";
        }
    }

    public static Bitmap copyBitmap(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        return bitmap.copy(config, false);
    }

    /** JPEG at quality 90, Base64 without line breaks. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}

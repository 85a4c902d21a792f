package com.fenvadex.module.hotel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvadex.module.hotel.entity.HotelUploadImageEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Prepares pictures for upload: read scaled down from a file, and encoded as JPEG.
 */
public class UploadUtil {
    /** The longest side a compressed picture keeps. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;
    private static UploadUtil instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public static synchronized UploadUtil getInstance(Context context) {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    /**
     * Posts the picture at filePath (as JPEG, scaled down) to url as a multipart form with the
     * params and the picture's type; the answer's JSON, or IsError with ReasonDes where the
     * picture can't be read or the upload fails on the way.
     */
    public JSONObject uploadImage(String filePath, String url, JSONObject params, HotelUploadImageEntity entity) {
        JSONObject failure = new JSONObject();
        failure.put("IsError", true);
        Bitmap bitmap = getCompressedBitmap(filePath);
        if (bitmap == null) {
            failure.put("ReasonDes", "图片读取失败");
            return failure;
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                form.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        form.addFormDataPart("TypeId", entity.getTypeId());
        if (entity.getTypeName() != null) {
            form.addFormDataPart("TypeName", entity.getTypeName());
        }
        if (entity.getRoomIds() != null) {
            form.addFormDataPart("RoomIds", entity.getRoomIds());
        }
        form.addFormDataPart("file", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bitmapToBytes(bitmap)));
        try (Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            JSONObject answer = response.body() == null ? null : JSON.parseObject(response.body().string());
            if (!response.isSuccessful() || answer == null) {
                failure.put("ReasonDes", "上传失败(" + response.code() + ")");
                return failure;
            }
            return answer;
        } catch (IOException e) {
            failure.put("ReasonDes", "上传中的IO异常");
            return failure;
        } catch (JSONException e) {
            failure.put("ReasonDes", "上传失败");
            return failure;
        }
    }

    /**
     * The picture at filePath, read at the smallest power-of-two scale that keeps its longer side
     * at most MAX_SIDE pixels; null when the file is no picture.
     */
    public static Bitmap getCompressedBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /** The bitmap encoded as JPEG. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return out.toByteArray();
    }
}

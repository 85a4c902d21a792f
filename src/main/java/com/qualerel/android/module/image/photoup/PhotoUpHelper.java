/*
 * Turns gallery or camera images into compact JPEG data for upload: images are downscaled toward
 * MAX_WIDTH x MAX_HEIGHT, turned upright from their EXIF orientation, compressed at JPEG_QUALITY
 * and Base64-encoded. File paths go through BitmapUtils.decodeFileScaledRotated. Content Uris go
 * through getExifRotation and the two-pass decodeSampledBitmap, then BitmapUtils.rotate. Other
 * helpers name a timestamped JPEG in the public Pictures directory and map a content or file Uri
 * back to a File.
 */
package com.qualerel.android.module.image.photoup;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.utils.ui.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PhotoUpHelper {
    /**
     * Shared by the size estimate and both encoders, so estimates use the same quality and bounds
     * as uploads.
     */
    public static final int JPEG_QUALITY = 60;
    public static final int MAX_WIDTH = 1000;
    public static final int MAX_HEIGHT = 1000;

    /**
     * 根据图片路径返回图片数据KB
     */
    public static int getImageSizeKb(String srcPath) {
        // Compresses the same way as encodeImageFileToBase64 but with rotation 0. Integer division
        // truncates, so 1500 bytes reports 1 KB. A failed decode reports 100 rather than 0.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            Bitmap bitmap = BitmapUtils.decodeFileScaledRotated(srcPath, 0, MAX_WIDTH, MAX_HEIGHT);
            if (bitmap == null) return 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, baos);
            return baos.toByteArray().length / 1024;
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the EXIF rotation before decoding so decodeFileScaledRotated can return an upright
     * bitmap; an undecodable file gives an empty string.
     */
    public static String encodeImageFileToBase64(String srcPath) {
        int rotation = BitmapUtils.readRotationDegrees(srcPath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = BitmapUtils.decodeFileScaledRotated(srcPath, rotation, MAX_WIDTH, MAX_HEIGHT);
        if (bitmap == null) {
            return "";
        }

        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, baos);
        byte[] bytes = baos.toByteArray();
        return new String(Base64.encode(bytes));
    }

    /**
     * 将uri对应的图片转成base64
     *
     * @return base64
     */
    public static String encodeUriToBase64(Context context, Uri uri) {
        // An IOException while decoding from the Uri is logged and ends as an empty string, the
        // same result as a null bitmap.
        try {
            int rotation = getExifRotation(context, uri);
            Bitmap bitmap = decodeSampledBitmap(context, uri, MAX_WIDTH, MAX_HEIGHT);
            if (bitmap == null) {
                return "";
            }
            // Rotation runs after sampling, so it works on the already reduced bitmap.
            Bitmap rotated = BitmapUtils.rotate(bitmap, rotation);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            rotated.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, baos);
            byte[] bytes = baos.toByteArray();
            return new String(Base64.encode(bytes));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only the three plain rotations map to degrees; mirrored orientations, missing EXIF or an
     * IOException leave 0.
     */
    private static int getExifRotation(Context context, Uri uri) {
        int rotation = 0;
        ExifInterface exif = null;
        try {
            // ExifInterface(InputStream) needs API 24, so older versions read the file path from
            // the media DATA column instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                InputStream stream = context.getContentResolver().openInputStream(uri);
                if (stream != null) {
                    try {
                        exif = new ExifInterface(stream);
                    } finally {
                        stream.close();
                    }
                }
            } else {
                Cursor cursor;
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        String document_id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                        exif = new ExifInterface(document_id);
                    } finally {
                        cursor.close();
                    }
                }
            }
            if (exif != null) {
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                rotation = 0;
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    private static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
        InputStream stream = context.getContentResolver().openInputStream(uri);
        if (stream == null) {
            return null;
        }

        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and returns no bitmap, but it consumes
        // the stream, so the Uri is reopened for the second pass.
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = BitmapFactory.decodeStream(stream, null, options);//just decode bounds, not bitmap
        stream.close();
        int sampleSize = BitmapUtils.calculateInSampleSize(options, reqWidth, reqHeight);


        // The decoder applies inSampleSize as a power-of-two reduction, e.g. 4 turns 4000x3000
        // into 1000x750.
        BitmapFactory.Options sampledOption = new BitmapFactory.Options();
        sampledOption.inSampleSize = sampleSize;
        sampledOption.inDither = true;
        sampledOption.inPreferredConfig = Bitmap.Config.ARGB_8888;
        stream = context.getContentResolver().openInputStream(uri);
        if (stream == null) {
            return null;
        }

        bitmap = BitmapFactory.decodeStream(stream, null, sampledOption);
        stream.close();

        return bitmap;
    }

    public static File createImageFile() {
        return createImageFileWithPrefix("photo_");
    }

    /**
     * Only builds the path <Pictures>/<prefix><millis>.jpg and creates the directory if it is
     * missing; the file itself is not created. A null or empty prefix falls back to "photo_".
     */
    public static File createImageFileWithPrefix(String prefix) {
        prefix = TextUtils.isEmpty(prefix) ? "photo_" : prefix;

        File dir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
        );

        if (!dir.exists()) {
            dir.mkdirs();
        }

        File target = new File(dir, prefix + System.currentTimeMillis() + ".jpg");

        return target;
    }

    public static File getFileFromUri(Context ac, Uri uri) {
        // A null scheme or any scheme other than exactly "content" or "file" (compareTo is
        // case-sensitive) gives null.
        if (uri.getScheme() == null) return null;

        if (uri.getScheme().compareTo("content") == 0) {
            Cursor cursor = ac.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                String document_id = null;
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A missing DATA column gives index -1, and an empty cursor fails moveToFirst;
                // either case leaves document_id null and the method returns null.
                if (index >= 0 && cursor.moveToFirst()) {
                    document_id = cursor.getString(index);
                }
                cursor.close();

                if (document_id != null) {
                    return new File(document_id);
                }
            }

        } else if (uri.getScheme().compareTo("file") == 0) {
            return new File(uri.getPath());
        }
        return null;
    }
}

package com.velralio.android.flutter.plugins.imagepicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales a picked image down to the largest size within the asked width and height (keeping its
 * aspect ratio) and re-encodes it at the asked quality, as a new file beside the picked ones.
 */
public class ImageResizer {
    private final File externalFilesDirectory;
    private final ExifDataCopier exifDataCopier;

    public ImageResizer(File externalFilesDirectory, ExifDataCopier exifDataCopier) {
        this.externalFilesDirectory = externalFilesDirectory;
        this.exifDataCopier = exifDataCopier;
    }

    /** The path of the resized copy, or the path itself when nothing is asked or it can't be read. */
    String resizeImageIfNeeded(String imagePath, Double maxWidth, Double maxHeight, Integer imageQuality) {
        boolean resize = maxWidth != null || maxHeight != null;
        boolean recompress = imageQuality != null && imageQuality < 100;
        if (!resize && !recompress) {
            return imagePath;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            return imagePath;
        }
        double width = bitmap.getWidth();
        double height = bitmap.getHeight();
        double scale = 1;
        if (maxWidth != null && width > maxWidth) {
            scale = maxWidth / width;
        }
        if (maxHeight != null && height * scale > maxHeight) {
            scale = maxHeight / height;
        }
        int newWidth = Math.max(1, (int) Math.round(width * scale));
        int newHeight = Math.max(1, (int) Math.round(height * scale));
        Bitmap scaled = scale < 1 ? Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true) : bitmap;

        boolean png = imagePath.toLowerCase().endsWith(".png");
        String name = new File(imagePath).getName();
        File out = new File(externalFilesDirectory, "scaled_" + name);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    imageQuality == null ? 100 : imageQuality, stream);
        } catch (IOException e) {
            return imagePath;
        }
        exifDataCopier.copyExif(imagePath, out.getPath());
        return out.getPath();
    }
}

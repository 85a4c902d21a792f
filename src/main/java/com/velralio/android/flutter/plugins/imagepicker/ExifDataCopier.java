package com.velralio.android.flutter.plugins.imagepicker;

import android.media.ExifInterface;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Copies the picture's EXIF data (orientation, time, camera and place) from the picked image to
 * the resized copy, which a bitmap re-encode would otherwise lose.
 */
public class ExifDataCopier {
    private static final List<String> TAGS = Arrays.asList(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL,
            ExifInterface.TAG_FLASH,
            ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP,
            ExifInterface.TAG_GPS_DATESTAMP);

    void copyExif(String fromPath, String toPath) {
        try {
            ExifInterface from = new ExifInterface(fromPath);
            ExifInterface to = new ExifInterface(toPath);
            for (String tag : TAGS) {
                String value = from.getAttribute(tag);
                if (value != null) {
                    to.setAttribute(tag, value);
                }
            }
            to.saveAttributes();
        } catch (IOException e) {
            // A picture without readable EXIF (e.g. a PNG) keeps none.
        }
    }
}

/*
 * Thin adapters that forward hotel code to the tracking library, the User singleton and Universal
 * Image Loader.
 */
package com.velralio.android.hotelproxy.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qualerel.track.Track;

/**
 * 其他框架方法
 *
 */
public class OtherFramework {
    public void trackHotelItem(int hotelDataType, Context mContext, String tcHotelId) {

        // A null or empty hotel id sends no tracking event.
        if (TextUtils.isEmpty(tcHotelId)) {
            return;
        }

        // Resource code by type: 1 maps to "117", 0 maps to "1", and any other value maps to
        // "2032".
        if (hotelDataType == 1) {
            Track.getInstance(mContext).trackResource("117", "itemId", tcHotelId);
        } else if (hotelDataType == 0) {
            Track.getInstance(mContext).trackResource("1", "itemId", tcHotelId);
        } else {
            Track.getInstance(mContext).trackResource("2032", "itemId", tcHotelId);
        }

    }

    public String getUserMemberId() {
        return User.getInstance().getMemberId();
    }

    public Bitmap loadBitmap(Context mContext, String url) {
        // loadImageSync blocks the calling thread until the image is loaded.
        return ImageLoader.getInstance().loadImageSync(url);
    }
}

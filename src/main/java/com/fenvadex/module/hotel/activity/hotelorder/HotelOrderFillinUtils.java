package com.fenvadex.module.hotel.activity.hotelorder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Helpers of the fill-in page.
 */
public class HotelOrderFillinUtils {

    /**
     * Shows a window's content text with the given extra line spacing (pixels), on at most
     * maxLines lines (0: no limit); an empty content shows nothing.
     */
    public static void setContentText(Context context, TextView textView, String content, int lineSpacingExtra, int maxLines) {
        if (textView == null) {
            return;
        }
        textView.setText(TextUtils.isEmpty(content) ? "" : content);
        textView.setLineSpacing(lineSpacingExtra, 1f);
        if (maxLines > 0) {
            textView.setMaxLines(maxLines);
        }
    }
}

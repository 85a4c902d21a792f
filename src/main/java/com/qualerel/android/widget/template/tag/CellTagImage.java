/*
 * Image tag that builds a wrap-content ImageView and hands its URL to the image loader, passing
 * the common default drawable in both drawable slots.
 */
package com.qualerel.android.widget.template.tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualerel.android.serv.R;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.utils.ui.DimenUtils;

/**
 * 图片标签Tag类型
 * 
 */
public class CellTagImage extends BaseCellTag {

    public String url;

    public CellTagImage(String url) {
        this.url = url;
    }

    @Override
    public View createView(Context context) {
        // An empty or null URL yields no view at all, so callers must handle null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        image.setAdjustViewBounds(true);
        // The height cap is the extra-small text size plus 5dp; with adjustViewBounds the image
        // keeps its aspect ratio while shrinking to about one text line.
        image.setMaxHeight(DimenUtils.dpToPx(context, 5)
                + context.getResources().getDimensionPixelSize(R.dimen.text_size_xsmall_common));
        if (TextUtils.isEmpty(url)) {
            image.setImageResource(R.drawable.bg_default_common);
        } else {
            // RGB_565 stores no alpha channel, so transparent parts of the image are not kept.
            ImageLoader.getInstance().displayImage(url, image, R.drawable.bg_default_common, R.drawable.bg_default_common, Bitmap.Config.RGB_565);
        }
        return image;
    }
}

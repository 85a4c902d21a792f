/*
 * RecyclerView holder that looks up three ImageViews once: the media image, its delete button and
 * a video mark. The view ids come from the caller, so one holder class can serve item layouts
 * whose ids differ.
 */
package com.qualerel.android.module.media.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

public class ViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mediaImage;//图片
    private ImageView closeImage;//删除图片按钮
    private ImageView videoTipsImage;
    public ViewHolder(View convertView, int parseId, int parseId1, int parseId2) {
        super(convertView);
        mediaImage = (ImageView) convertView.findViewById(parseId);
        closeImage = (ImageView) convertView.findViewById(parseId1);
        videoTipsImage = (ImageView) convertView.findViewById(parseId2);
    }

    public ImageView getCloseImage() {
        return closeImage;
    }

    public ImageView getMediaImage() {
        return mediaImage;
    }

    public ImageView getVideoTipsImage() { return videoTipsImage; }
}

/*
 * Draws one grid cell from three stacked views built in the constructor: a center-cropped image, a
 * centered label over it and a delete mark in the top end corner. setDataToView picks the cell's
 * state from the media info: a non-empty imgForShow means a picked item and type 1 means video. It
 * routes taps to the adapter's ItemClickListener. The hint set by setContentResource is read at
 * bind time, so it must be set before setDataToView.
 */
package com.fenvadex.module.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.common.image.ImageLoader;
import com.fenvadex.module.hotel.entity.CommonMediaInfo;

/**
 * A cell of the media grid: a picked image or video with its delete mark, or the entry that adds a
 * video, or images (with the form's hint on what to upload).
 */
public class CommonFillinImgViewHolder extends FrameLayout {
    private final ImageView image;
    private final TextView label;
    private final TextView delete;
    private String contentResource;

    public CommonFillinImgViewHolder(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        delete = new TextView(context);
        delete.setText("×");
        addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    /**
     * The one height is used for the width too, giving a square cell; a zero or negative height
     * leaves the layout params as they are.
     */
    public void setImgHeight(int height) {
        if (height > 0) {
            setLayoutParams(new AbsListView.LayoutParams(height, height));
        }
    }

    public void setContentResource(String contentResource) {
        this.contentResource = contentResource;
    }

    /** The number of cells in the grid, the entries included; a cell shows the same either way. */
    public void setImgSize(int imgSize) {
    }

    public void setDataToView(final CommonMediaInfo mediaInfo, final int position, boolean hasVideoEntry,
                              final CommonFillinImgAdapter.ItemClickListener listener) {
        final boolean picked = !TextUtils.isEmpty(mediaInfo.imgForShow);
        final boolean video = mediaInfo.type == 1;
        // The delete mark shows only on picked items, so an add entry offers no delete.
        delete.setVisibility(picked ? VISIBLE : GONE);
        if (picked) {
            ImageLoader.display(mediaInfo.imgForShow, image);
            // A picked video gets a play mark over its frame; a picked image clears any label left
            // over from an earlier bind of a reused cell.
            label.setText(video ? "▶" : null);
        } else {
            image.setImageDrawable(null);
            // An add-image cell with a hint shows the hint on a second line under the add text;
            // without one, only the add text shows.
            label.setText(video ? "添加视频" : TextUtils.isEmpty(contentResource) ? "添加图片" : "添加图片\n" + contentResource);
        }
        // Both listeners are set anew on each bind, so a reused cell reports its current item and
        // position.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (!picked) {
                    if (video) {
                        listener.selectVideo();
                    } else {
                        listener.selectImage();
                    }
                } else if (video) {
                    listener.showVideo(mediaInfo.videoInfo);
                } else {
                    listener.showBigImage(position);
                }
            }
        });
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.deleteItem(mediaInfo, position);
                }
            }
        });
    }
}

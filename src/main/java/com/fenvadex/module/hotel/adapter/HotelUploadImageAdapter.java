/*
 * Binds the upload grid to the list the page hands in. The adapter keeps that very list, and
 * refreshData copies new content into it rather than replacing it. Each cell inflates
 * hm6_upload_image_item once and is then reused. A type id of "-2" draws the add icon and text;
 * any other type id loads the picture's url and shows its type name.
 */
package com.fenvadex.module.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.HotelUploadImageEntity;
import com.velralio.common.image.ImageLoader;

import java.util.ArrayList;

/**
 * The upload page's grid: each picture with its type's name, and the add cell (type "-2"). The
 * page's own list is the one shown, so a refresh replaces its content in place.
 */
public class HotelUploadImageAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<HotelUploadImageEntity> data;

    public HotelUploadImageAdapter(Context context, ArrayList<HotelUploadImageEntity> data) {
        this.context = context;
        this.data = data;
    }

    public void refreshData(ArrayList<HotelUploadImageEntity> images) {
        // Passing the same list the adapter holds skips the copy, since clearing it first would
        // also empty the source and leave the grid blank.
        if (images != data) {
            data.clear();
            data.addAll(images);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HotelUploadImageEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hm6_upload_image_item, parent, false);
        }
        HotelUploadImageEntity entity = data.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.hm6_upload_image);
        TextView type = (TextView) convertView.findViewById(R.id.hm6_upload_image_type);
        // The constant comes first, so a null type id falls through to the picture branch.
        if ("-2".equals(entity.getTypeId())) {
            image.setImageResource(R.drawable.hm6_upload_add);
            type.setText(R.string.hm6_upload_add);
        } else {
            ImageLoader.display(entity.getUrl(), image);
            type.setText(entity.getTypeName());
        }
        return convertView;
    }
}

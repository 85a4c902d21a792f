package com.fenvadex.module.hotel.recyclerview.nestListView;

import android.view.View;

/**
 * A row of a NestListView: its view and the views in it by id.
 */
public class NestListViewHolder {
    private final View convertView;

    public NestListViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        return convertView.findViewById(viewId);
    }
}

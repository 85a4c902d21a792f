/*
 * Shows one picture of a room type, with its position, and lists the room's additions as "Key:
 * Content" lines. The room comes from the static roomGroupInfo, which must be set before the page
 * opens. The hotel name comes from the intent's HotelOrderPhotoParam.
 */
package com.fenvadex.module.hotel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.entity.RoomAdditionInfo;
import com.fenvadex.module.hotel.entity.RoomGroupInfo;

import java.util.List;

/**
 * The pictures of a room type (opened by the room pop's gotoHotelDetailPopPhoto): the room's name,
 * the picture at "idx" with its place among the room's pictures, and the room's additions.
 */
public class HotelDetailPopPhotoActivity extends Activity {
    /** The room type whose pictures are shown, set by whoever opens the page. */
    public static RoomGroupInfo roomGroupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm8_activity_pop_photo);
        findViewById(R.id.hm8_photo_back).setOnClickListener(v -> finish());
        // The title is set only when the extra is present; otherwise the layout's own text stays.
        HotelOrderSubmitParam param = (HotelOrderSubmitParam) getIntent().getSerializableExtra("HotelOrderPhotoParam");
        if (param != null) {
            ((TextView) findViewById(R.id.hm8_photo_title)).setText(param.HotelName);
        }
        // Read once here; if it is null, no picture is loaded and the additions view is hidden.
        RoomGroupInfo info = roomGroupInfo;
        List<String> images = info == null ? null : info.getImageList();
        if (images != null && !images.isEmpty()) {
            // Clamps idx into range. With 3 pictures, idx 5 shows the third as "3/3", and idx -1
            // shows the first as "1/3".
            int idx = Math.max(0, Math.min(getIntent().getIntExtra("idx", 0), images.size() - 1));
            ((TextView) findViewById(R.id.hm8_photo_index)).setText((idx + 1) + "/" + images.size());
            Glide.with(this).load(images.get(idx)).into((ImageView) findViewById(R.id.hm8_photo_image));
        }
        StringBuilder additions = new StringBuilder();
        if (info != null && info.getAdditionInfoList() != null) {
            for (RoomAdditionInfo addition : info.getAdditionInfoList()) {
                // A newline goes only between entries, so there is no trailing blank line.
                if (additions.length() > 0) {
                    additions.append('\n');
                }
                additions.append(addition.Key).append(": ").append(addition.Content);
            }
        }
        TextView additionView = (TextView) findViewById(R.id.hm8_photo_additions);
        additionView.setText(additions);
        // Hidden when the room has no additions, so the empty view takes no space.
        additionView.setVisibility(additions.length() == 0 ? View.GONE : View.VISIBLE);
    }
}

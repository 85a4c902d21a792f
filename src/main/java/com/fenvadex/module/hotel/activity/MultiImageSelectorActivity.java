/*
 * Lists the device's pictures newest first in a grid and lets the user toggle them into a
 * selection, up to a maximum. The selection starts from the caller's list, and each tap updates
 * both the highlight and the count on the done button. Done returns the selected paths in the
 * order they were chosen. Back closes without setting a result.
 */
package com.fenvadex.module.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvadex.module.android.hotel.R;
import com.velralio.common.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures of the device (proxy/multiimageselector): the pictures of the media store, those
 * of "default_list" already chosen, at most "max_select_count" of them (one unless
 * "select_count_mode" is 1). Done hands the chosen files' paths back as "select_result".
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    private static final int MODE_MULTI = 1;

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private TextView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm6_activity_select_images);
        Intent intent = getIntent();
        // A missing mode counts as multi, so the limit is the count extra, or 9 if that is
        // missing. Any other mode value limits the selection to 1.
        maxCount = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI
                ? intent.getIntExtra(EXTRA_SELECT_COUNT, 9) : 1;
        ArrayList<String> defaults = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (defaults != null) {
            // Caller paths are copied as given. A tap matches a path by string equality, so a
            // default path is deselected when its picture is tapped.
            selected.addAll(defaults);
        }
        // Queries only the file path column, newest first. A null cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the only projected column.
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        findViewById(R.id.common_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        done = (TextView) findViewById(R.id.hm6_select_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // Returns the paths in selection order, with the caller's defaults first.
                result.putStringArrayListExtra(EXTRA_RESULT, selected);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        final ImageAdapter adapter = new ImageAdapter();
        GridView grid = (GridView) findViewById(R.id.hm6_select_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // A tap on a chosen picture always removes it. Adding stops silently at the limit:
                // with maxCount 1 and one picture chosen, tapping another does nothing until the
                // first is removed.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                }
                // Redraws the rows so the highlight follows the selection.
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
        showCount();
    }

    private void showCount() {
        // The label shows the chosen and allowed counts, e.g. "(2/9)" after the hotel string.
        done.setText(getString(R.string.hm6_select_done) + "(" + selected.size() + "/" + maxCount + ")");
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public String getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused, so every field below is reset on each bind.
                convertView = getLayoutInflater().inflate(R.layout.hm6_upload_image_item, parent, false);
            }
            String path = images.get(position);
            ImageLoader.display("file://" + path, (android.widget.ImageView) convertView.findViewById(R.id.hm6_upload_image));
            // Chosen pictures get the main-colour background; others are cleared to transparent so
            // a recycled row loses an old highlight.
            convertView.setBackgroundResource(selected.contains(path) ? R.color.ih_main_color : android.R.color.transparent);
            ((TextView) convertView.findViewById(R.id.hm6_upload_image_type)).setText("");
            return convertView;
        }
    }
}

/*
 * A vertical LinearLayout holding a SimulateListView that lists sub-scores, each row showing a
 * name, a comment and a rating bar. It stays hidden until setData receives a non-empty list.
 * setData copies that list into mDataList, the list the inner adapter reads, and notifies the
 * adapter to redraw the rows.
 */
package com.qualerel.android.module.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.obj.CommentSubKey;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.listview.SimulateListView;

import java.util.ArrayList;

public class CommentSubKeyView extends LinearLayout {
    /**
     * The view's own copy of the rows; the caller's list is not kept, so later changes to it only
     * show after another setData call.
     */
    private ArrayList<CommentSubKey> mDataList = new ArrayList<>();

    private SimulateListView mEvaluateList;
    private SubKeyAdapter mAdapter;


    public CommentSubKeyView(Context context) {
        super(context);
        init(context);
    }

    public CommentSubKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentSubKeyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mEvaluateList = new SimulateListView(context);
        mEvaluateList.setOrientation(VERTICAL);
        mEvaluateList.setDivider(R.drawable.comment_sub_key_divider);
        mAdapter = new SubKeyAdapter();
        mEvaluateList.setAdapter(mAdapter);
        addView(mEvaluateList);
        setOrientation(VERTICAL);
        // Hidden until setData supplies at least one entry.
        setVisibility(GONE);
    }

    public void setData(ArrayList<CommentSubKey> dataList) {
        // A null or empty list only hides the view; the previous rows stay in mDataList.
        if (dataList == null || dataList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        mDataList.clear();
        mDataList.addAll(dataList);
        mAdapter.notifyDataSetChanged();
        setVisibility(VISIBLE);
    }

    /**
     * Reads the enclosing view's mDataList and context; the private constructor means only this
     * view creates it. Rows are addressed purely by position, which is why getItem returns null
     * and getItemId returns 0.
     */
    public class SubKeyAdapter extends BaseAdapter {

        private SubKeyAdapter() {
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, and bindData overwrites the name, comment and rating
            // on it.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.comment_subkey_item, null);
            }
            bindData(convertView, position);
            return convertView;
        }
    }

    private void bindData(View convertView, int position) {
        CommentSubKey subKey = mDataList.get(position);
        // A null entry returns before binding, leaving the row as inflated or as it was last
        // bound.
        if (subKey == null) {
            return;
        }

        TextView name = ViewHolder.getCachedView(convertView, R.id.tv_sub_key_name);
        name.setText(subKey.name);
        TextView content = ViewHolder.getCachedView(convertView, R.id.tv_sub_key_content);
        content.setText(subKey.comment);
        RatingBar ratingBar = ViewHolder.getCachedView(convertView, R.id.ratingBar);
        // serveScore is held as a string and converted here, with 0.0f passed to the converter as
        // the fallback value.
        ratingBar.setRating(StringConversionUtil.parseFloat(subKey.serveScore, 0.0f));
    }
}

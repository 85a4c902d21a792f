/*
 * Shows a list of images in a Gallery, with a title bar laid over the bottom. setData copies the
 * list into mDatas. With two or more items, the adapter reports Integer.MAX_VALUE positions and
 * maps each back to an item by position % size, so swiping onward repeats the images. A change of
 * selection refreshes the title, and a click passes both the raw position and the item index to
 * performItemClick. Subclasses supply each item's title, subtitle and image URL.
 */
package com.qualerel.android.widget.imageswitcher;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.android.serv.R;
import com.qualerel.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播基类: a row of images that the user swipes through, their height set from the width by
 * {@link #setScreenRate(int, int)}, with the selected item's title below them when shown. A click on an
 * image goes to {@link #performItemClick(AdapterView, View, int, long, int)} with its item's index in
 * {@link #mDatas}; several items repeat without end.
 */
public abstract class BaseImageSwitcher<T> extends FrameLayout {
    protected Context mContext;
    /**
     * Final, so the adapter and listeners always read this one list, which setData refills in
     * place.
     */
    protected final List<T> mDatas = new ArrayList<>();
    private final Gallery gallery;
    private final TextView titleView;
    private final SwitcherAdapter adapter = new SwitcherAdapter();
    private boolean showTitle;
    /**
     * Starts at 1, and setScreenRate keeps it at 1 or more, so onMeasure never divides by zero.
     */
    private int widthRate = 1;
    /**
     * 0 by default, which leaves the height to the normal measure.
     */
    private int heightRate;

    public BaseImageSwitcher(Context context) {
        super(context);
        mContext = context;
        gallery = new Gallery(context);
        // No spacing and full alpha for unselected items place the images edge to edge, all
        // equally bright.
        gallery.setSpacing(0);
        gallery.setUnselectedAlpha(1f);
        gallery.setAdapter(adapter);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The empty check keeps the modulo from dividing by zero; with 3 items, position 7
                // gives truePosition 1.
                if (!mDatas.isEmpty()) {
                    performItemClick(parent, view, position, id, position % mDatas.size());
                }
            }
        });
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position may be anywhere in the repeating range, and showTitleOf reduces it
                // to an item.
                showTitleOf(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        addView(gallery, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.WHITE);
        // Semi-transparent black behind the white text.
        titleView.setBackgroundColor(0x99000000);
        // Hidden until titles are switched on and the selected item has text.
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    /**
     * The height is the width times heightRate / widthRate; a heightRate of 0 keeps the laid-out height.
     */
    public void setScreenRate(int widthRate, int heightRate) {
        // A zero or negative width rate becomes 1, and setScreenRate(16, 9) on a 1080-pixel width
        // measures 1080 * 9 / 16 = 607 pixels high.
        this.widthRate = widthRate <= 0 ? 1 : widthRate;
        this.heightRate = heightRate;
        requestLayout();
    }

    public void setData(List<T> list) {
        mDatas.clear();
        if (list != null) {
            mDatas.addAll(list);
        }
        // The count depends on the list size, going from 1 to Integer.MAX_VALUE when a second item
        // arrives.
        adapter.notifyDataSetChanged();
        if (!mDatas.isEmpty()) {
            // Every setData goes back to the first item.
            gallery.setSelection(0);
        }
        // Runs even with no data, so an old title is hidden.
        showTitleOf(0);
    }

    public void setShowTitle(boolean isShowTitle) {
        showTitle = isShowTitle;
        // getSelectedItemPosition is -1 when nothing is selected, and showTitleOf treats that as
        // hidden.
        showTitleOf(gallery.getSelectedItemPosition());
    }

    /**
     * A click on the image at position (truePosition in the data); true when handled here, which the
     * base class never does.
     */
    public boolean performItemClick(AdapterView<?> parent, View view, int position, long id, int truePosition) {
        // Subclasses override this to act on a click, and the click listener here ignores the
        // return value.
        return false;
    }

    public abstract String getTitle(T object);

    public abstract String getSubTitle(T object);

    public abstract String getUrlString(T object);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a positive heightRate replaces the parent's height spec; otherwise both specs pass
        // through unchanged.
        if (heightRate > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer division rounds down, and a width of 0 gives a height of 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * heightRate / widthRate, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void showTitleOf(int position) {
        if (!showTitle || mDatas.isEmpty() || position < 0) {
            titleView.setVisibility(GONE);
            return;
        }
        T item = mDatas.get(position % mDatas.size());
        String title = getTitle(item);
        String subTitle = getSubTitle(item);
        // Title and subtitle are joined with a space when both exist; "A" with "" gives "A", and
        // "" with "B" gives "B".
        String text = TextUtils.isEmpty(subTitle) ? title : (TextUtils.isEmpty(title) ? subTitle : title + " " + subTitle);
        titleView.setText(text);
        // An item with neither text hides the bar.
        titleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private class SwitcherAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A single item gets a count of 1, so it does not repeat.
            return mDatas.size() > 1 ? Integer.MAX_VALUE : mDatas.size();
        }

        @Override
        public T getItem(int position) {
            // Used by getView; with empty data the count is 0, so no position is asked for.
            return mDatas.get(position % mDatas.size());
        }

        @Override
        public long getItemId(int position) {
            // Returns the raw position rather than the data index, so repeats of one item get
            // different ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the old ImageView when the Gallery passes one back.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each image takes the Gallery's full width once it is laid out, so one image fills
            // the view; before layout, MATCH_PARENT is used.
            imageView.setLayoutParams(new Gallery.LayoutParams(parent.getWidth() > 0 ? parent.getWidth()
                    : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A reused view gets the current item's URL, and bg_default_common is passed to the
            // loader along with it.
            ImageLoader.getInstance().displayImage(getUrlString(getItem(position)), imageView, R.drawable.bg_default_common);
            return imageView;
        }
    }
}

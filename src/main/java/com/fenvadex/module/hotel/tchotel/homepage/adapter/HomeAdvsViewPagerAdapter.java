/*
 * Builds one full-size ImageView for each push when the pager asks for it, and removes it again
 * when the pager drops the page. The page count follows the list given at construction. The view
 * itself serves as the pager's key object.
 */
package com.fenvadex.module.hotel.tchotel.homepage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.velralio.common.image.ImageLoader;
import com.fenvadex.module.hotel.tchotel.homepage.entity.HomePagePushCacheInfo;

import java.util.List;

/**
 * The pages of the home page's push pop-up (AdvDialog): one picture a push. The first page shows
 * the picture the handler has already loaded, the others load their template's picture. A tap on
 * a page goes to the listener with the page's position.
 */
public class HomeAdvsViewPagerAdapter extends PagerAdapter {

    public interface OnAdvsClickListener {
        void onAdvsClick(int position);
    }

    private final Context context;
    private final List<HomePagePushCacheInfo> infos;
    private final OnAdvsClickListener listener;
    private final Bitmap firstBitmap;

    public HomeAdvsViewPagerAdapter(Context context, List<HomePagePushCacheInfo> infos, OnAdvsClickListener listener, Bitmap firstBitmap) {
        this.context = context;
        this.infos = infos;
        this.listener = listener;
        this.firstBitmap = firstBitmap;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never asked for a page.
        return infos == null ? 0 : infos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so comparing identities is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_XY);
        // firstBitmap replaces only page 0. When firstBitmap is null, page 0 loads its template
        // picture like every other page.
        if (position == 0 && firstBitmap != null) {
            page.setImageBitmap(firstBitmap);
        } else {
            // The push's activityTemplate is handed to ImageLoader as the source of the page's
            // picture.
            ImageLoader.display(infos.get(position).getActivityTemplate(), page);
        }
        // position is captured as final, so each page reports the index it was made for. When the
        // listener is null, a tap does nothing.
        page.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdvsClick(position);
            }
        });
        // MATCH_PARENT makes each page fill the pager. With FIT_XY, the picture is stretched to
        // the page's size without keeping its aspect ratio.
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view that instantiateItem returned for this page, so the cast to View
        // holds.
        container.removeView((View) object);
    }
}

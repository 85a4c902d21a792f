/*
 * Generic base pager adapter that serves pages from a list passed in once. getCount and getPhoto
 * both read that same list, and each page object is the page view itself. destroyItem removes the
 * view, and getItemPosition makes the pager rebuild every page after a data change.
 */
package com.qualerel.android.module.photo;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 适配器模板基类
 *
 * @param <T> 数据实体类
 */
public abstract class PhotoShowPagerAdapter<T> extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held by reference and returned as is by getPhotos, so edits made through it appear after
     * notifyDataSetChanged.
     */
    private List<T> photos;

    public PhotoShowPagerAdapter(List<T> photos) {
        this.photos = photos;
    }

    public T getPhoto(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 26852, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // A position outside 0 to size minus one throws IndexOutOfBoundsException.
        return photos.get(position);
    }

    public List<T> getPhotos() {
        return photos;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26853,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity check, so page objects must be the page views themselves.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position),
                object}, this, changeQuickRedirect, false, 26854, new Class[]{
                ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Casts the page object to View, matching the identity rule in isViewFromObject.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page instead of keeping old
        // ones.
        return POSITION_NONE;  //当notifyDataSetChanged()时调用
    }
}

/*
 * Abstract ViewPager adapter over a list, leaving instantiateItem to subclasses. Each page object
 * is the page View itself: isViewFromObject compares the two by identity, and destroyItem removes
 * that view from the container. Subclasses must therefore add their View to the container and
 * return that same View.
 */
package com.qualerel.android.module.media.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class MediaShowPagerAdapter<T> extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The list is kept by reference and never copied. getCount calls size on it, so it must not be
     * null.
     */
    private List<T> items;

    public MediaShowPagerAdapter(List<T> list) {
        this.items = list;
    }

    public List<T> getItems() {
        return this.items;
    }

    /**
     * There is no bounds check, so a position outside 0 to getCount() minus 1 throws from
     * List.get.
     */
    public T getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22829, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        return this.items.get(position);
    }

    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (!PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 22831, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            container.removeView((View) object);
        }
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22830, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.items.size();
    }

    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This identity check holds only because subclasses return the page View itself as the
        // object.
        return view == object;
    }

    public int getItemPosition(@NonNull Object object) {
        // Every page is destroyed and rebuilt on notifyDataSetChanged. This keeps pages in step
        // after items are removed or reordered.
        return POSITION_NONE;
    }
}

/*
 * Holds the image URL, the URL it replaced and a cache key for a virtual image view, filling them
 * from attribute strings. k1 first offers each attribute to the superclass; only if the superclass
 * declines does this class take the two image keys, either passing the value to d.g or storing it,
 * and it reports both keys as used either way. The cached bitmap is looked up by the stored key
 * through g0.o(). Subclasses supply loadImage and applyBitmap to display results. c1 clears the
 * placeholder and marks the view recycled, which isActive reports.
 */
package com.qualerel.andorid.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.widget.ImageView;

import com.libra.Utils;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

public abstract class ImageBase extends ViewBase {
    private static final String logTag = "ImageBase_TMTEST";

    public String imageUrl;
    public String previousUrl;
    public String placeholderUrl = null;
    private String cacheKey;

    /**
     * Set to true only by c1, and nothing in this class sets it back to false, so isActive stays
     * false after the first c1.
     */
    public boolean recycled = false;
    
    public ImageBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        F = "imgUrl";
        d0 = 1;
    }
    
    public abstract void loadImage(String url);
    
    @Override
    public void c1() {
        super.c1();
        E = null;
        placeholderUrl = null;
        recycled = true;
    }
    
    @Override
    public boolean k1(int key, String value) {
        boolean b = super.k1(key, value);
        if (!b) {
            switch (key) {
                case 114148:
                    if (Utils.d(value)) {
                        d.g(this, 114148, value, 2);
                    } else {
                        // previousUrl keeps whatever imageUrl held before this assignment, so the
                        // two can be compared after a change.
                        previousUrl = imageUrl;
                        imageUrl = value;
                    }
                    // The key counts as handled whether the value was stored here or passed to
                    // d.g.
                    b = true;
                    break;
                case -1699604016:
                    if (Utils.d(value)) {
                        d.g(this, -1699604016, value, 2);
                    } else {
                        cacheKey = value;
                    }
                    b = true;
                    break;
            }
        }
        return b;
    }
    
    @Override
    public boolean h1(int key, int value) {
        return super.h1(key, value);
    }

    public Bitmap getCachedBitmap() {
        // Returns null when g0.o() returns null; otherwise it looks up cacheKey, which stays null
        // until the -1699604016 attribute is stored.
        if (g0.o() == null) {
            return null;
        }
        return g0.o().d(cacheKey);
    }
    
    public Drawable getDrawable() {
        Bitmap bitmap = getCachedBitmap();
        // Returns null when no bitmap is cached under the key; otherwise it wraps the cached
        // bitmap.
        return bitmap != null ? new BitmapDrawable(bitmap) : null;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isActive(){ return !recycled; }
    
    public boolean canLoad() { return true; }
    
    public void setBitmap(Bitmap bitmap) {
        // Always passes true for animated.
        applyBitmap(bitmap, true);
    }

    public void applyDrawable(Drawable drawable, boolean animated) {
    }

    public abstract void applyBitmap(Bitmap bitmap, boolean animated);

    /**
     * Maps integer scale codes 0 to 9 to ImageView.ScaleType; SparseArray.get returns null for any
     * code outside that range.
     */
    public static SparseArray<ImageView.ScaleType> scaleTypes = new SparseArray<>();
    
    static {
        scaleTypes.put(0, ImageView.ScaleType.MATRIX);
        scaleTypes.put(1, ImageView.ScaleType.FIT_XY);
        scaleTypes.put(2, ImageView.ScaleType.FIT_START);
        scaleTypes.put(3, ImageView.ScaleType.FIT_CENTER);
        scaleTypes.put(4, ImageView.ScaleType.FIT_END);
        scaleTypes.put(5, ImageView.ScaleType.CENTER);
        scaleTypes.put(6, ImageView.ScaleType.CENTER_CROP);
        scaleTypes.put(7, ImageView.ScaleType.CENTER_INSIDE);
        scaleTypes.put(8, ImageView.ScaleType.FIT_XY);
        scaleTypes.put(9, ImageView.ScaleType.FIT_XY);
    }
    
}

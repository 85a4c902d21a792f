package com.qualerel.android.module.photo;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义动画
 *
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    /**
     * The scale of a page lying one full width to the right, the smallest the transform uses.
     */
    private static final float minScale = 0.75f;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void transformPage(View page, float position) {
        if (PatchProxy.proxy(new Object[]{page, new Float(position)}, this, changeQuickRedirect, false, 26836, new Class[]{View.class,
                Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        int pageWidth = page.getWidth();

        // position is the page's offset in page widths: 0 is centred, -1 is one page to the left,
        // 1 is one page to the right.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0);

        } else if (position <= 0) { // [-1,0] 前一页
            // Use the default slide transition when
            // moving to the left page
            page.setAlpha(1);
            // The reset is needed because a page that earlier lay on the right may still carry its
            // shrunken scale and offset.
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);

        } else if (position <= 1) { // (0,1] 后一页
            // Fade the page out.
            page.setAlpha(1 - position);

            // Counteract the default slide transition
            page.setTranslationX(pageWidth * -position);

            // Scale the page down (between minScale and 1)
            float scaleFactor = minScale + (1 - minScale) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setAlpha(0);
        }
    }
}

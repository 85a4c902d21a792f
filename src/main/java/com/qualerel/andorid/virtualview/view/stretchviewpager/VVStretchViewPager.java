/*
 * Wraps a ViewPager2-based StretchViewPagerView so that the pager grows taller as the user swipes
 * toward its second page, and drives an optional VVStretchViewPagerIndicator with the same
 * progress value. Integer and string attributes arrive through h1 and k1. v1 receives the data,
 * hands the page array to the pager, resolves the indicator and the target by their ids, and then
 * computes the collapsed height pagerHeight and the stretch amount extraHeight from the second
 * page's tag count. The page-change callback registered in the constructor reads those fields, so
 * the heights it applies are only meaningful after v1 has run.
 */
package com.qualerel.andorid.virtualview.view.stretchviewpager;

import android.util.Log;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.R;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.NativeViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VVStretchViewPager extends NativeViewBase {

    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private StretchViewPagerView pagerView;
    /**
     * Both ids are stored by h1 and resolved in v1; findIndicator treats 0 as unset and skips its
     * lookup.
     */
    private int indicatorId = 0;
    private int targetId = 0;

    /**
     * Collapsed pager height in pixels, which resolveLayout takes from f0() or from a fallback
     * dimension.
     */
    private int pagerHeight = 0;
    /**
     * Extra pixels added when the second page is fully shown; it stays 0 unless the data has at
     * least two pages and the second page's tagItem parses.
     */
    private int extraHeight = 0;

    private VVStretchViewPagerIndicator indicator;
    private ViewBase targetView;


    /**
     * Limits the "scroll" emit to once per instance, because nothing in this class sets it back to
     * false.
     */
    private boolean scrollEmitted = false;

    public VVStretchViewPager(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        pagerView = new StretchViewPagerView(context);
        pagerView.getViewPager().registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrollStateChanged(int state) {
                if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 17222, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the pager settles, the height snaps to pagerHeight plus extraHeight on item
                // 1 and to pagerHeight on any other item, and the indicator snaps to 1 or 0 to
                // match.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    /* The ViewPager has finished scrolling now. */
                    int currentItem = pagerView.getViewPager().getCurrentItem();
                    int newHeight = extraHeight * (currentItem == 1 ? 1 : 0) + pagerHeight;
                    // Skips requestLayout when the swipe already left the pager at the target
                    // height, which avoids an extra layout pass.
                    if (pagerView.getViewPager().getLayoutParams().height != newHeight) {
                        pagerView.getViewPager().getLayoutParams().height = newHeight;
                        pagerView.getViewPager().requestLayout();
                    }
                    applyProgress(currentItem == 1 ? 1.0f : 0.0f);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchProxy.proxy(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, 17223, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.d("jsmith", "onPageScrolled: " + positionOffset + " " + positionOffsetPixels);
                // An offset of 0 means the pager rests exactly on a page, so height and progress
                // are left to the idle handler.
                if (positionOffset == 0) return;
                // Between the first and second pages progress rises with the offset; between the
                // second and third it falls; further pages stay collapsed.
                float progress = position == 0 ? positionOffset : (position == 1 ? 1.0f - positionOffset : 0.0f);
                applyProgress(progress);

                // Height follows the swipe linearly. With extraHeight 300 and progress 0.25, the
                // pager becomes pagerHeight + 75.
                int offset = (int) (progress * extraHeight);
                pagerView.getViewPager().getLayoutParams().height = pagerHeight + offset;
                pagerView.getViewPager().requestLayout();

                // Fires on the first swipe movement that finds the target resolved and I0() true;
                // every later swipe skips it because scrollEmitted stays true.
                if (targetView != null && targetView.I0() && !scrollEmitted){
                    s0.addAcceptor(targetView.r0);
                    s0.emit("scroll");
                    scrollEmitted = true;
                }
            }
        });
        this.K0 = pagerView;
        x1("scroll");
    }


    /**
     * With no indicator found, progress goes nowhere, while the scroll callbacks still resize the
     * pager.
     */
    private void applyProgress(float progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 17210, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (indicator != null) {
            indicator.setProgress(progress);
        }
    }

    // Tags beyond the first eight add rows of four, each row half the pager height.
    private int calcExtraHeight(int tagCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tagCount}, this, changeQuickRedirect, false, 17213, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // This is ceiling division of the tags past eight by four. For example, 13 tags leave 5
        // past eight, and 5 / 4 = 1 plus 1 for the remainder gives 2 rows; with pagerHeight 400
        // the result is 2 * 400 / 2 = 400. Eight or fewer tags give 0.
        int rows = Math.max(0, tagCount - 8) / 4 + (Math.max(0, tagCount - 8) % 4 == 0 ? 0 : 1);
        return rows * pagerHeight / 2;
    }

    /**
     * Tries s on this view first, then s on j0() if that gives null. Only a
     * VVStretchViewPagerIndicator result is stored, so a missing or wrong-type view leaves
     * indicator as it was.
     */
    private void findIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17214, new Class[0], Void.TYPE).isSupported || indicatorId == 0) {
            return;
        }

        ViewBase view = s(indicatorId);
        if (view == null && j0() != null) {
            view = j0().s(indicatorId);
        }
        if (view instanceof VVStretchViewPagerIndicator) {
            indicator = (VVStretchViewPagerIndicator) view;
        }
    }

    /**
     * Unlike findIndicator, this runs even when targetId is 0, and it overwrites targetView with
     * whatever the lookups return, including null.
     */
    private void findTargetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        targetView = s(targetId);
        if (targetView == null && j0() != null) {
            targetView = j0().s(targetId);
        }
    }

    /**
     * Must run after findIndicator, because it changes the indicator's visibility.
     */
    private void resolveLayout(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17212, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        pagerHeight = f0();
        // A zero f0() falls back to twice the default height dimension.
        if (pagerHeight == 0) {
            pagerHeight = Q().getResources().getDimensionPixelOffset(R.dimen.stretch_viewpager_default_height) * 2;
        }

        if (data instanceof JSONArray) {
            JSONArray listData = (JSONArray) data;
            int pageCount = listData.length();
            if (pageCount >= 2) {
                // extraHeight is reset before parsing, so a parse failure below leaves the pager
                // without stretch instead of keeping an earlier value.
                extraHeight = 0;
                if (indicator != null) {
                    indicator.i0().setVisibility(View.VISIBLE);
                }
                try {
                    // Only the second page's tagItem count matters. A missing key raises
                    // JSONException, and a non-object or non-array entry raises
                    // ClassCastException; both are caught.
                    JSONObject page2 = (JSONObject) listData.get(1);
                    JSONArray tagData = (JSONArray) page2.get("tagItem");
                    int tagCount = tagData.length();
                    extraHeight = calcExtraHeight(tagCount);
                } catch (JSONException | ClassCastException e) {
                    e.printStackTrace();
                }
            } else if (pageCount == 1 && indicator != null) {
                indicator.i0().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void U0() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.U0();
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)}, this, changeQuickRedirect, false, 17220, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.comLayout(l, t, r, b);
        // Lays out this node first, then the wrapped pager with the same bounds.
        pagerView.comLayout(l, t, r, b);
    }

    @Override
    public boolean h1(int key, int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(key), Integer.valueOf(value)}, this, changeQuickRedirect, false, 17216, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The superclass gets the first chance at every key; only keys it declines reach the
        // switch, and unmatched keys return false.
        boolean parsed = super.h1(key, value);
        if (!parsed) {
            parsed = true;
            switch (key) {
                case 207632732:
                    pagerView.setContainerId(value);
                    break;
                case -1439500848:
                    // Here a value of 1 means true, whereas setLayoutOrientation below is true on
                    // 0.
                    pagerView.setOrientation(value == 1);
                    break;
                case 1942742086:
                    pagerView.setLayoutOrientation(value == 0);
                    break;
                case -1171801334:
                    pagerView.setAnimationStyle(value);
                    break;
                case -484746275:
                    indicatorId = value;
                    break;
                case -1619539708:
                    targetId = value;
                    break;
                case -137744447:
                    // Any positive value enables sliding.
                    pagerView.setSlide((value > 0));
                    break;
                default:
                    parsed = false;
            }
        }
        return parsed;
    }

    @Override
    public boolean k1(int key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(key), value}, this, changeQuickRedirect, false, 17217, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean parsed = super.k1(key, value);
        if (!parsed) {
            parsed = true;
            switch (key) {
                case -380157501:
                    // Each matched key goes to d.g with this view, the same key and the raw
                    // string; the last argument is 0 for every key except 1271451196, which passes
                    // 4.
                    d.g(this, -380157501, value, 0);
                    break;
                case 78802736:
                    d.g(this, 78802736, value, 0);
                    break;
                case 1322318022:
                    d.g(this, 1322318022, value, 0);
                    break;
                case 1347692116:
                    d.g(this, 1347692116, value, 0);
                    break;
                case -137744447:
                    d.g(this, -137744447, value, 0);
                    break;
                case 1271451196:
                    d.g(this, 1271451196, value, 4);
                    break;
                default:
                    parsed = false;
            }
        }
        return parsed;
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)}, this, changeQuickRedirect, false, 17219, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Layout and measuring are delegated wholly to pagerView, with no call to super.
        pagerView.onComLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 17218, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        pagerView.onComMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void v1(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17211, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.v1(data);
        if (data instanceof JSONObject) {
            JSONObject object = (JSONObject) data;
            // A JSONObject is replaced by its array under key F, which is null if that key is
            // absent, so the pager and resolveLayout both see the array.
            data = object.optJSONArray(F);
        }
        pagerView.setData(data);

        // Order matters here: the indicator must be found before resolveLayout sets its
        // visibility, and pagerHeight must be computed before it is written to the layout params.
        findIndicator();
        findTargetView();
        resolveLayout(data);
        // New data always starts collapsed with progress 0, whatever item the pager currently
        // shows.
        pagerView.getViewPager().getLayoutParams().height = pagerHeight;
        if (indicator != null) {
            indicator.setProgress(0.0f);
        }
    }

    @Override
    public boolean B0() {
        return true;
    }


    /**
     * IBuilder factory whose build returns a new VVStretchViewPager unless the PatchProxy check
     * supplies a result.
     */
    public static class Builder implements ViewBase.IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, viewCache}, this, changeQuickRedirect, false, 17224, new Class[]{VafContext.class, ViewCache.class}, ViewBase.class);
            if (result.isSupported) {
                return (ViewBase) result.result;
            }
            return new VVStretchViewPager(context, viewCache);
        }
    }
}

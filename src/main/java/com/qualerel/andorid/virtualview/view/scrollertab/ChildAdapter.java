/*
 * Supplies the pages of a ViewPager from a JSON array, one page per element. setData stores the
 * array and getCount reports its length. instantiateItem wraps each page in a NestedScrollView,
 * fills it with a view created for the element's "type" string and bound to that element, then
 * adds it to the container; destroyItem removes it again. Each page view is also its own key
 * object, and every page is reported as changed, so a data-set change rebuilds all pages.
 */
package com.qualerel.andorid.virtualview.view.scrollertab;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private JSONArray pageData;

    private VafContext vafContext;

    public ChildAdapter(VafContext vafContext){
        this.vafContext = vafContext;
        this.context = vafContext.c();
    }

    /**
     * Only the reference is stored; the pager sees the new length after notifyDataSetChanged,
     * which ScrollerTabImpl calls in onInflateFinished after setData.
     */
    public void setData(JSONArray data){
        pageData = data;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // When PatchProxy reports the call as supported, its result is used and the body is
        // skipped; every method with this check across these files follows the same pattern.
        if(PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 17136, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        } else {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17134, new Class[0], Integer.TYPE);
        if(proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            // A null array counts as zero pages, so the pager has no position to instantiate
            // before setData is called.
            return pageData!=null ? pageData.length() : 0;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 17135, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if(proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            // The scroll view is created and added even when the element has no type, no view
            // could be made, or parsing fails, so every position still yields a page, possibly an
            // empty one.
            NestedScrollView scrollView = new NestedScrollView(context);
            try {
                JSONObject itemData = pageData.getJSONObject(position);
                String type = itemData.optString("type");
                if (!TextUtils.isEmpty(type)) {
                    View holderView = vafContext.j().c(type);

                    if (holderView != null) {
                        // The created view is cast to IContainer to reach its virtual view, which
                        // receives the element's JSON through U1 before X0 is called.
                        ViewBase virtualView = ((IContainer) holderView).getVirtualView();
                        virtualView.U1(itemData);
                        virtualView.X0();

                        scrollView.addView(holderView);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            container.addView(scrollView);
            return scrollView;
        }
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on each
        // notifyDataSetChanged instead of keeping the old ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the scroll view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }
}

/*
 * Exposes a tab strip with swipeable pages as a virtual-view component backed by ScrollerTabImpl.
 * Builder creates instances, and the constructor wires the tab layout's selection listener before
 * storing the impl in K0. On each U0 call, the JSON array held in D becomes one tab header and one
 * page per element, while h1 and k1 apply attribute values to the impl. Selecting a tab moves the
 * pager and, except for the first selection after a rebind, dispatches an event carrying that
 * tab's virtual view.
 */
package com.qualerel.andorid.virtualview.view.scrollertab;

import com.androidkun.xtablayout.XTabLayout;
import com.libra.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.NativeViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.tmall.wireless.vaf.virtualview.event.EventData;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScrollerTab extends NativeViewBase {

    private static final String TAG = "ScrollerTab_TMTEST";
    public static class Builder implements ViewBase.IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Builder() {
        }

        @Override
        public ViewBase build(VafContext c, ViewCache cache) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{c, cache}, this, changeQuickRedirect, false, 17145, new Class[]{VafContext.class, ViewCache.class}, ViewBase.class);
            if(proxy.isSupported) {
                return (ViewBase) proxy.result;
            } else {
                return new ScrollerTab(c, cache);
            }
        }
    }
    // set on every rebind so that the first tab selection dispatches no click event
    public boolean skipNextSelection = true;
    /**
     * Field initializers run before the constructor body, so tabImpl stays null until the
     * constructor replaces it, while tabSelectedListener is already set when the constructor
     * registers it.
     */
    private ScrollerTabImpl tabImpl = null;

    public static ChangeQuickRedirect changeQuickRedirect;

    public ScrollerTab(VafContext context, ViewCache cache) {
        super(context, cache);
        tabImpl = new ScrollerTabImpl(context);
        XTabLayout tabLayout = tabImpl.getTabLayout();
        tabLayout.setOnTabSelectedListener(tabSelectedListener);
        // Assigned after the listener is registered, so the impl is fully wired when it is stored
        // in K0.
        K0 = tabImpl;
    }

    private void populateTabs() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing first keeps items in step with the new array; otherwise old tab items would
        // stay ahead of the new ones and tab indices would pick the wrong item.
        tabImpl.items.clear();
        try {
            // If D is not a JSONArray this cast throws; the catch below then leaves items empty
            // and the pager data unchanged.
            JSONArray itemInfos = (JSONArray) D;
            for (int index = 0; index < itemInfos.length(); index++) {
                JSONObject itemJson = itemInfos.getJSONObject(index);
                // Each element is changed in place: dyPostion is its index and dyCount the last
                // index, so three elements get 0/2, 1/2 and 2/2. Tab views and pages read these
                // same changed objects.
                itemJson.put("dyPostion", index);
                itemJson.put("dyCount", itemInfos.length() - 1);
                tabImpl.inflateTab(itemJson, g0);
            }

            // setData must come before onInflateFinished, whose notifyDataSetChanged makes the
            // pager read the new count.
            tabImpl.setData(itemInfos);
            tabImpl.onInflateFinished();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void U0() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.U0();
        // Reset before populateTabs, because any selection triggered while the tabs are rebuilt
        // happens inside that call and must consume the flag.
        skipNextSelection = true;
        populateTabs();
    }

    @Override
    public boolean h1(int key, int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(key), new Integer(value)}, this, changeQuickRedirect, false, 17141, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // keys are the hashed attribute names
        switch (key) {
            case -137744447:
                // Any positive value enables the option; zero or a negative value disables it.
                tabImpl.setCanSlide(value > 0);
                break;
            case 1557524721:
                tabImpl.setHeight(value);
                break;
            case 788745276:
                tabImpl.setTabModeScrollable(value > 0);
                break;
            default:
        }
        // Keys handled above are still passed to super.h1, and its result is returned for every
        // key.
        return super.h1(key, value);
    }

    @Override
    public boolean k1(int type, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type), value}, this, changeQuickRedirect, false, 17142, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else {
            switch (type) {
                // For these keys the value reaches d.g only when Utils.d accepts it, and true is
                // returned without calling super.k1.
                case 1011386089:
                    if (Utils.d(value)) {
                        d.g(ScrollerTab.this, 1011386089, value, 3);
                    }
                    break;
                case 1269533360:
                    if (Utils.d(value)) {
                        d.g(ScrollerTab.this, 1269533360, value, 3);
                    }
                    break;
                case 788745276:
                    if (Utils.d(value)) {
                        // This case has no break, so after d.g control continues into default and
                        // the result comes from super.k1.
                        d.g(ScrollerTab.this, 788745276, value, 0);
                    }
                default:
                    return super.k1(type, value);
            }
            return true;
        }
    }

    @Override
    public void v1(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17139, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.v1(data);
    }

    public XTabLayout.OnTabSelectedListener tabSelectedListener = new XTabLayout.OnTabSelectedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onTabSelected(XTabLayout.Tab tab) {
            if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 17144, new Class[]{XTabLayout.Tab.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                // tab.j() serves both as the index into items and as the pager page, so tabs and
                // items must stay in the same order; an index outside items throws, is caught
                // below, and the page is not moved.
                ScrollTabItem tabItem = tabImpl.items.get(tab.j());
                ViewBase virtual = tabItem.getVirtualView();
                if (skipNextSelection) {
                    skipNextSelection = false;
                } else {
                    g0.m().a(0, EventData.e(g0, virtual));
                }
                // The pager moves even when the event is skipped, so the first selection still
                // shows its page.
                tabImpl.viewPager.setCurrentItem(tab.j());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTabUnselected(XTabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(XTabLayout.Tab tab) {
        }
    };
}

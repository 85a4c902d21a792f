/*
 * Stacks a tab strip above a swipeable pager in a vertical LinearLayout and serves as the native
 * container for ScrollerTab. ScrollerTab fills items through inflateTab, passes the JSON array to
 * the ChildAdapter through setData, then calls onInflateFinished. That call refreshes the pages,
 * installs each item's holder view as its tab's view and selects page 0. A page change listener
 * restyles every tab's title and indicator whenever a page is selected, so items must stay in tab
 * order. The IContainer and IView layout methods forward to the standard View measure and layout
 * calls.
 */
package com.qualerel.andorid.virtualview.view.scrollertab;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.IView;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.view.text.NativeText;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScrollerTabImpl extends LinearLayout implements IView, IContainer {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewBase mViewBase;
    private VafContext mVafContext;
    private Context mContext;
    /**
     * Public so ScrollerTab's tab listener can move it to the selected page.
     */
    public ScrollerViewPage viewPager;
    private ChildAdapter adapter;
    private XTabLayout tabLayout;
    /**
     * One entry per tab in tab order; ScrollerTab clears and refills it on each rebind and indexes
     * it by tab position.
     */
    public ArrayList<ScrollTabItem> items = new ArrayList<>();

    public ScrollerTabImpl(VafContext vafContext) {
        super(vafContext.c());

        mVafContext = vafContext;
        mContext = vafContext.c();

        init();
    }

    private void init() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17146, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setOrientation(VERTICAL);

        tabLayout = new XTabLayout(mContext);
        viewPager = new ScrollerViewPage(mContext);
        adapter = new ChildAdapter(mVafContext);

        viewPager.setAdapter(adapter);
        // Runs after setAdapter, so the pager already has its adapter when the tab layout links to
        // it.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each enter call is matched by an exit call, including on the early return below.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17159, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onPageSelectedExit();
                    return;
                }
                // Every item is visited and only the one at position is marked selected; an item
                // whose view lacks a title or indicator is left unchanged there.
                for (int index = 0; index < items.size(); index++) {
                    boolean selected = (index == position);

                    ViewBase title = items.get(index).getVirtualView().t("tabItemTitle");
                    if (title instanceof NativeText) {
                        NativeText textView = (NativeText) title;
                        textView.p2(selected);
                    }

                    ViewBase indicator = items.get(index).getVirtualView().t("indicator");
                    if (indicator != null) {
                        // b2 receives 1 for the selected tab and 0 for all others.
                        indicator.b2(selected? 1:0);
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The tab strip is added first so it sits above the pager; added without params, it gets
        // the vertical LinearLayout defaults of full width and wrapped height.
        addView(tabLayout);
        addView(viewPager);
        // The pager fills the remaining space until setHeight replaces these params.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(params);
    }

    @Override
    public void setVirtualView(ViewBase viewBase) {
        mViewBase = viewBase;
    }

    @Override
    public View getHolderView() {
        // Returns null, and attachViews, getType and destroy below do no work.
        return null;
    }

    @Override
    public void attachViews() {

    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void destroy() {

    }

    @Override
    public ViewBase getVirtualView() {
        return mViewBase;
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        if(PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 17154, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // comLayout and the measure and layout methods below map the component calls directly onto
        // View.layout, measure, onLayout and onMeasure.
        layout(l,t,r,b);
    }

    @Override
    public int getComMeasuredHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17158, new Class[0], Integer.TYPE);
        if(proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            return getMeasuredHeight();
        }
    }

    @Override
    public int getComMeasuredWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17157, new Class[0], Integer.TYPE);
        if(proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else {
            return getMeasuredWidth();
        }
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 17153, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        if(PatchProxy.proxy(new Object[]{new Byte(changed ? (byte)1 : 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 17156, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 17155, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHeight(int height) {
        if(PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 17148, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the pager's height changes; width stays MATCH_PARENT and the tab strip keeps its
        // own height, so 300 gives a 300-pixel pager below the tabs.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        viewPager.setLayoutParams(params);
    }

    public void setCanSlide(boolean canSlide) {
        if(PatchProxy.proxy(new Object[]{new Byte(canSlide ? (byte)1 : 0)}, this, changeQuickRedirect, false, 17147, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards to ScrollerViewPage.setCanSlide.
        viewPager.setCanSlide(canSlide);
    }

    public void setTabModeScrollable(boolean scrollable) {
        if(PatchProxy.proxy(new Object[]{new Byte(scrollable ? (byte)1 : 0)}, this, changeQuickRedirect, false, 17151, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 0: scrollable, 1: fixed
        tabLayout.setTabMode(scrollable ? 0 : 1);
    }

    public void inflateTab(JSONObject tabData, VafContext context) {
        if(PatchProxy.proxy(new Object[]{tabData, context}, this, changeQuickRedirect, false, 17149, new Class[]{JSONObject.class, VafContext.class}, Void.TYPE).isSupported) {
            return;
        }

        // The tab mode is read when each tab is inflated, so setTabModeScrollable must run before
        // inflation for fixed-mode headers to fill their width; "tabType" is the JSON key naming
        // each header's template.
        ScrollTabItem item = ScrollTabItem.create(context, tabData,"tabType", tabLayout.getTabMode());
        items.add(item);
    }

    public void onInflateFinished() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Together with ChildAdapter's POSITION_NONE, this recreates all pages from the array
        // given to setData.
        adapter.notifyDataSetChanged();
        // requestLayout is queued on the pager's message queue, so it runs after this call returns
        // and the data change has been handled.
        viewPager.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17160, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                viewPager.requestLayout();
            }
        });
        // Tabs are styled here directly with the first one selected, because moving the pager to
        // the page it already shows may not fire onPageSelected.
        for (int index = 0; index < items.size(); index++) {
            XTabLayout.Tab tab = tabLayout.getTabAt(index);

            // Items without a matching tab are skipped, for example when the tab layout holds
            // fewer tabs than items.
            if (tab != null) {
                boolean selected = (index == 0);
                ViewBase title = items.get(index).getVirtualView().t("tabItemTitle");
                if (title instanceof NativeText) {
                    NativeText textView = (NativeText) title;
                    textView.p2(selected);
                }

                ViewBase indicator = items.get(index).getVirtualView().t("indicator");
                if (indicator != null) {
                    indicator.b2(selected? 1 : 0);
                }

                // The item's holder view, the same one bound to its JSON, is passed to tab.t.
                tab.t(items.get(index).getHolderView());
            }
        }
        // false switches pages without a smooth scroll animation.
        viewPager.setCurrentItem(0, false);
    }

    public void setData(JSONArray array) {
        if(PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 17152, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only hands the array to the adapter; onInflateFinished must follow for the pager to see
        // it.
        adapter.setData(array);
    }

    public XTabLayout getTabLayout() {
        return tabLayout;
    }
}

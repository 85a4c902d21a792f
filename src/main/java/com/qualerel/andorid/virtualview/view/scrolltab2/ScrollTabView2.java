/*
 * Builds a vertical layout with a horizontal row of tab items above a NestedScrollView that holds
 * the content view, and keeps the highlighted tab in step with the scroll position. inflateTab
 * fills the tab row and the items list. inflateContent builds the content and sets mViewBase.
 * onInflateFinished then selects tab 0 and attaches click handlers. Only tabs 0 and 1 are tied to
 * scrolling: tab 0 stands for the top of the content, and tab 1 for the view reached through
 * mViewBase.s(1). The scroll listener does nothing while mViewBase is null.
 */
package com.qualerel.andorid.virtualview.view.scrolltab2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.view.text.NativeText;
import com.qualerel.andorid.virtualview.view.scrollertab.VirtualTabItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollTabView2 extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private NestedScrollView mScrollView;
    private LinearLayout mLinearLayout;
    /**
     * The list order matches the tab index used by setCurrentTab and by the click handlers.
     */
    private ArrayList<VirtualTabItem> items = new ArrayList<>();
    /**
     * Starts at -1 so that the first setCurrentTab call, whatever its index, is never skipped as
     * unchanged.
     */
    private int mCurrentTab = -1;
    private LinearLayout tabLayout;
    /**
     * Set by the most recent inflateContent call. It is null until then.
     */
    private ViewBase mViewBase;

    public ScrollTabView2(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(VERTICAL);
        tabLayout = new LinearLayout(mContext);
        tabLayout.setOrientation(HORIZONTAL);
        mScrollView = new NestedScrollView(mContext);
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Object[] args = {scrollView, new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                Class[] paramTypes = new Class[5];
                paramTypes[0] = NestedScrollView.class;
                Class intType = Integer.TYPE;
                paramTypes[1] = intType;
                paramTypes[2] = intType;
                paramTypes[3] = intType;
                paramTypes[4] = intType;
                if (PatchProxy.proxy(args, this, redirect, false, 17174, paramTypes, Void.TYPE).isSupported) {
                    return;
                }
                if (mViewBase != null) {
                    ViewBase viewBase = mViewBase.s(1);
                    if (viewBase == null) {
                        return;
                    }
                    // Picks the tab from the scroll position. Example: with top 800 and scrollY
                    // 500, tab 0 is chosen; with scrollY 800 or more, tab 1 is chosen.
                    int top = viewBase.i0().getTop();
                    setCurrentTab(scrollY >= top ? 1 : 0);
                    // at the bottom of the content the second tab is selected
                    if (mScrollView.getChildAt(0).getMeasuredHeight() <= scrollY + mScrollView.getHeight()) {
                        setCurrentTab(1);
                    }
                }

            }
        });
        // The tab row is added before the scroll view, so in this vertical layout the tabs sit
        // above the content.
        addView(tabLayout);
        addView(mScrollView);

        mLinearLayout = new LinearLayout(mContext);
        mLinearLayout.setOrientation(VERTICAL);
        // mLinearLayout is the scroll view's only child, and every content view goes into it.
        mScrollView.addView(mLinearLayout);
        mScrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void setCurrentTab(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 17173, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Repeated calls with the same index return here, so the scroll listener can call this on
        // every scroll step without redoing the loop.
        if (mCurrentTab == i) {
            return;
        }
        mCurrentTab = i;
        // For each item, p2 on child 0 gets true and b2 on child 1 gets 1 when the item is the
        // selected tab. Every other item gets false and 2.
        for (int x = 0; x < items.size(); x++) {
            boolean isLight = x == mCurrentTab;
            ((NativeText)items.get(x).getVirtualView().H(0)).p2(isLight);
            items.get(x).getVirtualView().H(1).b2(isLight ? 1 : 2);
        }
    }

    public void inflateContent(JSONObject content, String subType, VafContext vafContext) {
        if (PatchProxy.proxy(new Object[]{content, subType, vafContext}, this, changeQuickRedirect, false, 17171, new Class[]{JSONObject.class, String.class, VafContext.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty subType adds no content and leaves mViewBase as it was.
        if (TextUtils.isEmpty(subType)) {
            return;
        }
        // When c returns null, nothing is added and mViewBase keeps its previous value.
        View view = vafContext.j().c(subType);
        if (view != null) {
            // Each successful call replaces mViewBase and appends another view to mLinearLayout.
            mViewBase = ((IContainer)view).getVirtualView();
            mViewBase.U1(content);
            mViewBase.X0();
            mLinearLayout.addView(view);
        }
    }

    public void inflateTab(JSONArray itemAll, VafContext vafContext) {
        if (PatchProxy.proxy(new Object[]{itemAll, vafContext}, this, changeQuickRedirect, false, 17170, new Class[]{JSONArray.class, VafContext.class}, Void.TYPE).isSupported) {
            return;
        }
        // The weight sum equals the item count, and each item has width 0 and weight 1, so the
        // tabs share the row equally. With 2 entries, each takes half.
        tabLayout.setWeightSum(itemAll.length());
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        for (int i = 0; i < itemAll.length(); i++) {
            try {
                // An entry that throws JSONException is skipped. Later tabs then move down one
                // index in items, and therefore in the click and selection logic.
                VirtualTabItem tabItem = VirtualTabItem.create(vafContext, itemAll.getJSONObject(i), "subType");
                items.add(tabItem);
                tabLayout.addView(tabItem.getHolderView(), layoutParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onInflateFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int x = 0; x < items.size(); x++) {
            // Only the first pass changes anything, because setCurrentTab returns early when the
            // index is unchanged. With no items, no tab is selected.
            setCurrentTab(0);
            // A final copy of the loop index, so each listener keeps its own tab index.
            final int index = x;
            items.get(x).getHolderView().setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // Every return path below calls onClickEventExit, so each enter is paired with
                    // one exit.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17175, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Tab 0 scrolls to the top. Tab 1 scrolls to the top of the i0() view of
                    // mViewBase.s(1). Any other index only passes through the instrumentation
                    // calls.
                    if (index == 0) {
                        mScrollView.scrollTo(0, 0);
                        setCurrentTab(0);
                    } else if (index == 1) {
                        ViewBase viewBase = mViewBase == null ? null : mViewBase.s(1);
                        if (viewBase == null) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        int top = viewBase.i0().getTop();
                        // The scroll also fires the scroll listener. The explicit setCurrentTab(1)
                        // after it is then either a no-op or the final word on the selection.
                        mScrollView.scrollTo(0, top);
                        setCurrentTab(1);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}

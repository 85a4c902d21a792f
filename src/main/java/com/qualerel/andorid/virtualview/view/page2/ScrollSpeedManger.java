/*
 * A LinearLayoutManager whose smooth scrolls take the owning PageView2's scroll time.
 * applyScrollSpeed installs it on the ViewPager2's inner RecyclerView and, by reflection, into the
 * private fields of ViewPager2 and its helper objects that hold the layout manager, so those
 * helpers work from the new instance. Any exception stops the swap where it occurred, and the
 * stack trace is printed.
 */
package com.qualerel.andorid.virtualview.view.page2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

public class ScrollSpeedManger extends LinearLayoutManager {

    private PageView2 pageView;

    public ScrollSpeedManger(PageView2 pageView, LinearLayoutManager layoutManager) {
        // Keeps the orientation of the manager it replaces, without reversed layout.
        super(pageView.getContext(), layoutManager.getOrientation(), false);
        this.pageView = pageView;
    }

    public static void applyScrollSpeed(PageView2 pageView){
        // Scroll times under 100 ms leave the current layout manager untouched.
        if (pageView.getScrollTime() < 100) return;
        try {
            ViewPager2 viewPager2 = pageView.getViewPager();
            // Takes child 0 to be the inner RecyclerView; if it is not, the cast throws and the
            // catch below ends the swap.
            RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            ScrollSpeedManger scrollSpeedManger = new ScrollSpeedManger(pageView, (LinearLayoutManager) recyclerView.getLayoutManager());
            recyclerView.setLayoutManager(scrollSpeedManger);
            Class viewPager2Class = ViewPager2.class;
            // Without these field updates, ViewPager2 and its helpers would still work from the
            // replaced manager.
            Field mLayoutManager = viewPager2Class.getDeclaredField("mLayoutManager");
            mLayoutManager.setAccessible(true);
            mLayoutManager.set(viewPager2, scrollSpeedManger);
            Field mPageTransformerAdapter = viewPager2Class.getDeclaredField("mPageTransformerAdapter");
            mPageTransformerAdapter.setAccessible(true);
            Object mPageTransformerAdapterObj = mPageTransformerAdapter.get(viewPager2);
            // Helpers that are null are skipped; only non-null ones get the new manager.
            if (mPageTransformerAdapterObj!= null) {
                Class mPageTransformerAdapterClass;
                mPageTransformerAdapterClass = mPageTransformerAdapterObj.getClass();
                Field adapterLayoutManager = mPageTransformerAdapterClass.getDeclaredField("mLayoutManager");
                adapterLayoutManager.setAccessible(true);
                adapterLayoutManager.set(mPageTransformerAdapterObj, scrollSpeedManger);
            }

            Field mScrollEventAdapter = viewPager2Class.getDeclaredField("mScrollEventAdapter");
            mScrollEventAdapter.setAccessible(true);
            Object mScrollEventAdapterObj = mScrollEventAdapter.get(viewPager2);
            if (mScrollEventAdapterObj!= null) {
                Class mScrollEventAdapterObjClass;
                mScrollEventAdapterObjClass = mScrollEventAdapterObj.getClass();
                Field scrollLayoutManager = mScrollEventAdapterObjClass.getDeclaredField("mLayoutManager");
                scrollLayoutManager.setAccessible(true);
                scrollLayoutManager.set(mScrollEventAdapterObj, scrollSpeedManger);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static PageView2 getPageView(ScrollSpeedManger scrollSpeedManger){
        return scrollSpeedManger.pageView;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // ViewPager2's smooth page changes reach this method through the RecyclerView; overriding
        // the deceleration time makes that phase last the configured scroll time, e.g. 500 ms by
        // default.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()){
            @Override
            public int calculateTimeForDeceleration(int dx) {
                return getPageView(ScrollSpeedManger.this).getScrollTime();
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}

/*
 * Wraps a ViewPager2 in a FrameLayout so a virtual-view framework can measure, lay out and hold it
 * as a container, and runs an optional timed carousel on top of it. Data flows through setData
 * into PageView2Adapter, which pads both ends with extra pages when loop mode is on. Auto
 * switching is a single delayed handler message: start cancels any pending one and reschedules,
 * and each delivery advances one page and then calls start again. Attaching, touch release and new
 * data restart the timer, while detaching and touch down cancel it. Page scroll duration comes
 * from ScrollSpeedManger, installed in the constructor and again when the interval changes.
 */
package com.qualerel.andorid.virtualview.view.page2;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.IView;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.qualerel.andorid.virtualview.utils.ViewExposureRectKt;
import com.qualerel.utils.LogCat;

public class PageView2 extends FrameLayout implements IView, IContainer {
    private ViewBase mViewBase;
    private ViewPager2 mViewPager2;
    /**
     * Pushed to the adapter in the constructor, so the two-page padding is in place before any
     * data arrives.
     */
    private boolean mLoop = true;                        //默认开启循环
    private boolean mAutoSwitch = false;                //默认关闭自动轮播
    private int mStayTime = 2300; //自动轮播默认的停留时间(单个条目的时间)
    private int mAutoSwitchTime = 500; //自动轮播滑动的切换时间
    private boolean mCanSlide = true; //默认触摸滑动
    private int mOrientation = ViewPager2.ORIENTATION_HORIZONTAL;
    public PageView2Adapter mPageView2Adapter;
    private static final int MSG_AUTO_SWITCH = 1;
    /**
     * Each delivery advances one page and calls start, which reschedules; start removes pending
     * messages first, so at most one is queued at a time.
     */
    private Handler mAutoSwitchHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_AUTO_SWITCH){
                switchToNext();
                LogCat.i("Lunbo","PageView2 - handleMessage next");
                start();
            }
        }
    };

    public PageView2(@NonNull VafContext context) {
        super(context.c());
        mViewPager2 = new ViewPager2(context.c());
        mPageView2Adapter = new PageView2Adapter(context);
        setLoop(mLoop);
        addView(mViewPager2);
        // Runs with the default 500 ms scroll time, which passes the 100 ms minimum, so the custom
        // layout manager is in place from construction.
        ScrollSpeedManger.applyScrollSpeed(this);
    }

    private void switchToNext() {
        int currentItem = mViewPager2.getCurrentItem();
        // Wraps by the adapter's item count, which includes loop padding: with 3 items in loop
        // mode the count is 5, so page 3 goes to 4 (showing data item 0) and page 4 goes to 0.
        // Only reached from messages that start schedules when the count exceeds 1, so the modulus
        // is never zero here.
        int next = (currentItem + 1) % mPageView2Adapter.getItemCount();
        mViewPager2.setCurrentItem(next);
    }

    @Override
    public void attachViews() {

    }

    @Override
    public View getHolderView() {
        return null;
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public ViewBase getVirtualView() {
        return mViewBase;
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void setVirtualView(ViewBase view) {
        mViewBase = view;
    }
    public void setContainerId(int containerId) {
    }

    public void setData(Object o){
        mPageView2Adapter.setData(o);
        // The adapter is set here, not in the constructor, so ViewPager2 sees items only once data
        // exists.
        mViewPager2.setAdapter(mPageView2Adapter);
        mPageView2Adapter.notifyDataSetChanged();
        // In loop mode page 0 holds a copy of the last item, so page 1 is the first real item; the
        // jump is immediate, without a scroll animation.
        mViewPager2.setCurrentItem(mLoop ? 1 : 0, false);
        LogCat.i("Lunbo","PageView2 - setData");
        start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogCat.i("Lunbo","PageView2 - onAttachedToWindow");
        start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogCat.i("Lunbo","PageView2 - onDetachedFromWindow");
        stop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With touch input disabled, events pass through without affecting the auto-switch timer.
        if (!mViewPager2.isUserInputEnabled()){
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                LogCat.i("Lunbo","PageView2 - dispatchTouchEvent touch down");
                // Holding a finger down cancels the pending switch; release, cancel or an outside
                // touch restarts it with a full delay.
                stop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                LogCat.i("Lunbo","PageView2 - dispatchTouchEvent touch release");
                start(); // 继续自动轮播
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setLayoutOrientation(boolean orientation){
    }

    /**
     * @param h true 横向滑动，false 纵向滑动
     */
    public void setOrientation(boolean h){
        // Ignores mOrientation, which keeps its initial value.
        mViewPager2.setOrientation(h ? ViewPager2.ORIENTATION_HORIZONTAL : ViewPager2.ORIENTATION_VERTICAL);
    }

    public ViewPager2 getViewPager(){
        return mViewPager2;
    }

    /**
     * 是否开启循环
     * @param b true 开启循环滑动，false 不允许循环
     */
    public void setLoop(boolean b){
        mLoop = b;
        mPageView2Adapter.setLoop(b);
    }

    public boolean isLoop(){
        return mLoop;
    }

    /**
     * 是否开启自动轮播
     * @param b true 自动轮播，false 禁止自动
     */
    public void setAutoSwitch(boolean b){
        mAutoSwitch = b;
        // Auto switching forces loop mode on; turning it off leaves loop as it was. The timer is
        // not started here but on the next setData, attach or touch release.
        if (b){
            setLoop(true);
        }
    }

    public void setStayTime(int stayTime) {
        this.mStayTime = stayTime;
    }

    public void setAutoSwitchTimeInterval(int autoSwitchTime) {
        this.mAutoSwitchTime = autoSwitchTime;
        // Reinstalls the scroll manager; values under 100 ms are skipped there and leave the
        // previous manager and duration in place.
        ScrollSpeedManger.applyScrollSpeed(this);
    }

    public int getScrollTime(){
        return this.mAutoSwitchTime;
    }

    public int getStayTime(){
        // The message delay covers the scroll animation plus the dwell, e.g. defaults 500 + 2300 =
        // 2800 ms between page changes.
        return this.mAutoSwitchTime + this.mStayTime;
    }

    public void setAnimatorTimeInterval(int timeInterval) {

    }

    public void setAnimationStyle(int animationStyle) {

    }

    /**
     * 是否可以触摸滚动
     * @param b true 可触摸滚动，false 禁止触摸滚动
     */
    public void setSlide(boolean b){
        mCanSlide = b;
        // Also makes dispatchTouchEvent skip its stop and restart handling.
        mViewPager2.setUserInputEnabled(b);
    }

    public void start() {
        LogCat.i("Lunbo", "PageView2 - start: autoSwitch: %s, dataCount: %s", mAutoSwitch, mPageView2Adapter.getItemCount());
        // Clearing first means repeated calls from attach, touch and setData never stack messages.
        mAutoSwitchHandler.removeMessages(MSG_AUTO_SWITCH);
        // Needs at least two items; one page has nothing to switch to.
        if (mAutoSwitch && mPageView2Adapter.getItemCount() > 1) {
            boolean logicVisible = ViewExposureRectKt.isViewVisiblePercent(this,1.0f, 0.5f);
            LogCat.i("Lunbo", "PageView2 - start: logicVisible: %s", logicVisible);
            if (logicVisible) {
                mAutoSwitchHandler.sendEmptyMessageDelayed(MSG_AUTO_SWITCH, getStayTime());
            } else {
                // If the visibility check fails now, it is retried once on the next pass of the
                // message queue; if it still fails, nothing is scheduled until start is called
                // again.
                post(()->{
                    boolean logicVisible2 = ViewExposureRectKt.isViewVisiblePercent(this,1.0f, 0.5f);
                    LogCat.i("Lunbo", "PageView2 - start delay: logicVisible: %s", logicVisible2);
                    if (logicVisible2) {
                        mAutoSwitchHandler.removeMessages(MSG_AUTO_SWITCH);
                        mAutoSwitchHandler.sendEmptyMessageDelayed(MSG_AUTO_SWITCH, getStayTime());
                    }
                });
            }
        }
    }

    public void stop() {
        LogCat.i("Lunbo","PageView2 - stop");
        mAutoSwitchHandler.removeMessages(MSG_AUTO_SWITCH);
    }

    @Override
    public void destroy() {

    }
}

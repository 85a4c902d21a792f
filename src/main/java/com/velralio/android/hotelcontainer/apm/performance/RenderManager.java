/*
 * Measures, per activity, how long a page takes to draw its first frame and to fill enough of the
 * screen with content. It also reports an empty screen when that has not happened within five
 * seconds. prepareActivity records a LaunchInfo with the start time. onActivityCreated wraps the
 * window callback so that attaching to the window calls startRenderTracking, which adds a draw
 * listener, posts a first-render report and starts a 16 ms timer. Each tick walks the decor view
 * tree on the main thread in checkRender, growing the shared bounds fields around visible text,
 * images and buttons until their width and height ratios pass RenderConfig's rates.
 * releaseRenderTracking detaches the listener and drops the entry.
 */
package com.velralio.android.hotelcontainer.apm.performance;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.base.utils.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能描述: 页面渲染耗时及空屏检测的管理类
 */
public class RenderManager {
    /**
     * Every method passes its arguments to PatchProxy.proxy first. When the result reports
     * isSupported, the method returns at once, or returns the proxied result, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly when the class loads; getInstance only returns it.
     */
    public static RenderManager instance = new RenderManager(); //单例模式

    /**
     * Receives the first-render, second-render and empty-screen reports. Each call site checks it
     * for null, so leaving it unset only silences reporting.
     */
    public HotelRenderCallBack renderCallBack;

    /**
     * timer and timerTask are created together in startRenderTracking and cleared in cancelTimer.
     * Because the singleton holds one pair, starting tracking for a new page stops the previous
     * page's timer.
     */
    public Timer timer;
    public TimerTask timerTask;

    public TextView placeholderView;

    /**
     * Iterators over this list walk a snapshot, so a search is not disturbed by entries added or
     * removed meanwhile.
     */
    public CopyOnWriteArrayList<LaunchInfo> launchInfos = new CopyOnWriteArrayList<LaunchInfo>();

    /**
     * Union of the on-screen rectangles of content views seen so far, in screen pixels. They are
     * reset to zero by prepareActivity and updated only in checkRender, where left and top never
     * rise above their previous values and right and bottom never fall.
     */
    public int leftBound = 0;
    public int topBound = 0;
    public int rightBound = 0;
    public int bottomBound = 0;

    public static RenderManager getInstance() {
        return instance;
    }

    public void setRenderCallBack(HotelRenderCallBack callBack) {
        this.renderCallBack = callBack;
    }

    //供计时任务调用checkRender
    public static void renderPage(RenderManager manager, Activity activity, View view, String activityName) {
        // Static entry used by the timer's main-thread runnable; the walk starts at the view
        // passed in, the decor view there.
        manager.checkRender(activity, view, activityName);
    }

    /**
     * 检查窗口的可用划分
     * @param activity  获取的activity
     */
    private void checkRender(Activity activity,View view,String activityName) {
        // Runs once per visited view and looks up the LaunchInfo again each time. With no entry
        // the timer is stopped; once isTaskRun is set nothing more is done; before the first draw
        // only the timeout is checked. Visible ViewGroups are recursed into child by child, and
        // visible leaves with text, a drawable or of Button type are merged into the bounds.
        if (PatchProxy.proxy(new Object[]{activity,view,activityName}, this, changeQuickRedirect, false, 1453, new Class[]{Activity.class, View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LaunchInfo launchInfo = findLaunchInfo(activity);
        if (launchInfo == null) {
            cancelTimer();
            return;
        }
        if (launchInfo.isTaskRun) {
            return;
        }
        // isFirstFrameStart is cleared by startRenderTracking and set by the draw listener, so
        // nothing is measured before a frame is drawn. With needTimeout false this path never logs
        // an empty screen and can only stop an idle timer after 5 s.
        if (!launchInfo.isFirstFrameStart) {
            checkTimeout(launchInfo,activity.getClass().getSimpleName(),false);
            return;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();

            for (int i = 0; i < childCount; i++) {
                checkRender(activity, group.getChildAt(i),activityName);
            }
        } else if (view != null && view.getVisibility() == View.VISIBLE && (hasTextContent(view) || hasImageContent(view) || view instanceof Button)) {
            // Position comes from getLocationOnScreen, size from the last measure pass.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            int right = left + width;
            int bottom = top + height;
            int deviceWidth = DensityUtil.getScreenWidth(view.getContext());
            int deviceHeight = DensityUtil.getScreenHeight(view.getContext());

            //超出屏幕的view不参与计算
            if (top > deviceHeight || right > deviceWidth) {
                return;
            }

            //合并得到已渲染内容的边界
            if (left <= -1 || left >= leftBound) {
                // Example with all bounds at 0: a view at left 100, top 200, sized 300 x 50, gives
                // right 400 and bottom 250. Left and top are replaced by the bounds (0), while
                // right and bottom exceed theirs, so the bounds become 0, 0, 400, 250.
                left = leftBound;
            }
            leftBound = left;

            if (top <= -1 || top >= topBound) {
                top = topBound;
            }
            topBound = top;

            // A negative coordinate is ignored and the bound kept.
            if (right <= -1 || right <= rightBound) {
                right = rightBound;
            }
            rightBound = right;

            if (bottom <= -1 || bottom <= bottomBound) {
                bottom = bottomBound;
            }
            bottomBound = bottom;
            // In the example realWidth is 400 and realHeight 250; on a 1080 x 2340 screen the
            // ratios are about 0.37 and 0.11.
            double realWidth = rightBound - leftBound;
            double realHeight = bottomBound - topBound;

            // top here is the merged value, not the view's own top.
            if (top > realHeight || right > deviceWidth) {
                return;
            }

            // Both ratios must strictly exceed the rates looked up by the activity's simple class
            // name. The operands are doubles, so the division keeps its fraction.
            if ((realWidth / deviceWidth) > RenderConfig.getWidthRate(activity.getClass().getSimpleName()) && (realHeight / deviceHeight) > RenderConfig.getHeightRate(activity.getClass().getSimpleName())) {
                // isTaskRun is set before the callbacks run, so the rest of this tree walk returns
                // at the isTaskRun check; the timer is stopped below.
                launchInfo.isTaskRun = true;
                launchInfo.secondRenderTime = System.currentTimeMillis();
                prepareSecondRender(activity, launchInfo);
                //二次渲染耗时
                if (renderCallBack != null) {
                    renderCallBack.secondCallBack(activityName,launchInfo.startCreateTime,launchInfo.secondRenderTime);

                    // emptyFlag allows one emptyScreenLog per LaunchInfo: type 1 with the elapsed
                    // time here, or type 2 from checkTimeout.
                    if (!launchInfo.emptyFlag) {
                        launchInfo.emptyFlag = true;

                        renderCallBack.emptyScreenLog(activityName,1,launchInfo.secondRenderTime - launchInfo.startCreateTime);
                    }

                }

                cancelTimer();
            }

        }
        //x秒后如果第一次都没绘制出来就算空屏
        checkTimeout(launchInfo,activityName,true);
    }

    /**
     * Does nothing during the first 5000 ms after startCreateTime. After that, with needTimeout
     * true and no earlier report, it sends emptyScreenLog type 2 with duration 0. In either case
     * it then stops the timer unless the second render was recorded. Example: checked at start +
     * 5001 ms with needTimeout true, it logs once and cancels.
     */
    public void checkTimeout(LaunchInfo launchInfo,String activityName,boolean needTimeout){
        if (PatchProxy.proxy(new Object[]{launchInfo,activityName,new Byte(needTimeout?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 1456, new Class[]{LaunchInfo.class,String.class,boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        if((System.currentTimeMillis() - launchInfo.startCreateTime) > 5000){
            if (needTimeout && !launchInfo.emptyFlag) {
                launchInfo.emptyFlag = true;

                if (renderCallBack != null) {
                    renderCallBack.emptyScreenLog(activityName,2,0);
                }
            }

            cancelTimerIfIdle(launchInfo);
        }
    }

    private synchronized void prepareSecondRender(Activity activity, LaunchInfo renderInfo) {
        if (activity == null) {
            return;
        }
    }

    /**
     * Null is ignored; adding the same LaunchInfo twice lists it twice.
     */
    public synchronized void addLaunchInfo(LaunchInfo launchInfo) {
        if (PatchProxy.proxy(new Object[]{launchInfo}, this, changeQuickRedirect, false, 1445, new Class[]{LaunchInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (launchInfo != null) {
            launchInfos.add(launchInfo);
        }
    }

    /**
     * onDestroy runs on the entry before it leaves the list; the activity argument is only handed
     * to PatchProxy.
     */
    public synchronized void removeLaunchInfo(Activity activity, LaunchInfo renderInfo) {
        if (PatchProxy.proxy(new Object[]{activity, renderInfo}, this, changeQuickRedirect, false, 1446, new Class[]{Activity.class, LaunchInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (renderInfo == null) {
            return;
        }

        renderInfo.onDestroy();
        launchInfos.remove(renderInfo);
    }

    /**
     * Needs an entry from prepareActivity to install the draw listener. Without one it still posts
     * the report runnable and starts the timer, whose first tick finds no entry and cancels
     * itself.
     */
    public void startRenderTracking(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1448, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        final LaunchInfo launchInfo = findLaunchInfo(activity);
        if (launchInfo != null) {
            launchInfo.isFirstFrameStart = false;
            final ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
            if (observer != null) {
                // Stamps only the first draw; later draws see the flag set. It is kept on the
                // LaunchInfo so releaseRenderTracking can remove it.
                launchInfo.onDrawListener = new ViewTreeObserver.OnDrawListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onDraw() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1457, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (!launchInfo.isFirstFrameStart) {
                            launchInfo.isFirstFrameStart = true;
                            launchInfo.firstFrameDrawTime = System.currentTimeMillis();
                        }

                    }
                };
                observer.addOnDrawListener(launchInfo.onDrawListener);
            }
        }
        //post到消息队列尾部获取消息到达绘制完成的耗时
        activity.getWindow().getDecorView().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1458, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Looked up again because the runnable runs later, after prepareActivity may have
                // replaced the entry or releaseRenderTracking removed it.
                LaunchInfo launchInfo = findLaunchInfo(activity);
                if (launchInfo != null) {
                    //第一次渲染耗时
                    launchInfo.firstRenderTime = System.currentTimeMillis();
                    if (renderCallBack != null) {
                        // firstFrameDrawTime holds whatever the draw listener has stamped by the
                        // time this runs.
                        renderCallBack.firstCallBack(activity.getClass().getSimpleName(),launchInfo.startCreateTime,launchInfo.firstFrameDrawTime);
                    }
                }
            }
        });

        // Stops any timer still running for a previously tracked page.
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1459, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // This runs on the Timer's own thread, so the check is handed to the main thread.
                final TimerTask task = this;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A tick of a timer that has since been replaced or cancelled is skipped.
                        if (timerTask == task) {
                            renderPage(RenderManager.this,activity,activity.getWindow().getDecorView(),activity.getClass().getSimpleName());
                        }
                    }
                });
            }
        };
        if (timer != null) {
            // First run at once, then with a 16 ms fixed delay, roughly once per frame at 60 Hz,
            // until cancelTimer.
            timer.schedule(timerTask, 0, 16);
        }
    }

    /**
     * 未完成二次渲染时停止计时器
     * @param launchInfo
     */
    public void cancelTimerIfIdle(LaunchInfo launchInfo) {
        // When isTaskRun is set, checkRender has already cancelled the timer, so only an
        // unfinished page is stopped here. A null launchInfo throws inside the try and is caught.
        if (PatchProxy.proxy(new Object[]{launchInfo}, this, changeQuickRedirect, false, 1454, new Class[]{LaunchInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        try{
            if (!launchInfo.isTaskRun) {
                cancelTimer();
            }
        }catch (Exception e){

        }
    }

    /**
     * The task is cleared only while a timer exists. A cleared or replaced timerTask is what makes
     * ticks already queued on the main thread skip their check.
     */
    private void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

        }
    }

    /**
     * Matches by identity against each entry's weakly held activity and returns the first hit. An
     * entry whose activity was collected never matches, and a null activity returns null.
     */
    public synchronized LaunchInfo findLaunchInfo(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1444, new Class[]{Activity.class}, LaunchInfo.class);
        if (result.isSupported) {
            return (LaunchInfo) result.result;
        }
        if (activity == null) {
            return null;
        }
        Iterator<LaunchInfo> iterator = launchInfos.iterator();
        LaunchInfo launchInfo = null;
        while (iterator.hasNext()) {
            launchInfo = iterator.next();
            if (launchInfo.weakReferenceAct != null && launchInfo.weakReferenceAct.get() == activity) {
                return launchInfo;
            }
        }
        return null;
    }

    /**
     * Stamps createEndTime when an entry exists. It then replaces the window callback with a
     * wrapper around the activity itself, which implements Window.Callback, so window attachment
     * triggers startRenderTracking.
     */
    public void onActivityCreated(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1449, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        LaunchInfo launchInfo = findLaunchInfo(activity);
        if (launchInfo != null) {
            launchInfo.createEndTime = System.currentTimeMillis();
        }
        activity.getWindow().setCallback(new WindowCallbackWrapper(activity) {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAttachedToWindow() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1460, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The activity's own onAttachedToWindow runs before tracking starts.
                super.onAttachedToWindow();
                startRenderTracking(activity);
            }
        });
    }

    /**
     * 结束计时
     *
     * @param activity
     */
    public void releaseRenderTracking(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1450, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        LaunchInfo launchInfo = findLaunchInfo(activity);

        if (launchInfo == null) {
            return;
        }

        // Uses the same decor view observer that startRenderTracking registered on.
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        observer.removeOnDrawListener(launchInfo.onDrawListener);
        removeLaunchInfo(activity, launchInfo);
    }

    /**
     * Starts a fresh measurement. An existing entry for this activity is destroyed and replaced,
     * so a repeated call restarts the clock. All three times start at now, and the shared bounds
     * are reset to zero.
     */
    public void prepareActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1447, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        LaunchInfo launchInfo = findLaunchInfo(activity);
        if (launchInfo != null) {
            removeLaunchInfo(activity, launchInfo);
            launchInfo = null;
        }
        if (launchInfo == null) {
            launchInfo = new LaunchInfo();
            launchInfo.weakReferenceAct = new WeakReference<Activity>(activity);
            launchInfo.activityName = activity.getClass().getSimpleName();
            launchInfo.firstRenderTime = System.currentTimeMillis();
            launchInfo.secondRenderTime = System.currentTimeMillis();
            launchInfo.startCreateTime = System.currentTimeMillis();
            launchInfo.isFirstFrameStart = false;
            launchInfo.isTaskRun = false;
            addLaunchInfo(launchInfo);
        }
        placeholderView = new TextView(activity);
        leftBound = 0;
        topBound = 0;
        rightBound = 0;
        bottomBound = 0;

    }

    /**
     * 是否包含文字
     *
     * @param view
     * @return
     */
    private boolean hasTextContent(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1451, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Button extends TextView, so a Button with text passes here too; checkRender accepts an
        // empty Button separately.
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断image是否有内容
     *
     * @param view
     * @return
     */
    private boolean hasImageContent(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1452, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Any ImageView subclass qualifies.
        if (!(view instanceof ImageView)) {
            return false;
        } else {
            ImageView iv = (ImageView) view;
            Drawable drawable = iv.getDrawable();
            // An ImageView counts only if it has a drawable.
            if (drawable != null) {
                return true;
            } else {
                return false;
            }
        }
    }

}

/*
 * Turns raw touch events into tap points and swipe paths, and uploads them in batches as JSON.
 * onTouchEvent follows each gesture from ACTION_DOWN to ACTION_UP. Moves that pass a distance and
 * time threshold add points to path. On release, the gesture goes into track as a single-point tap
 * or into pathList as a swipe. A list is sent through the uploader, with the page name and
 * context, when a new gesture finds it at its cap or when flush is called. It is cleared after
 * sending. setUploader, setPageName and setContext must be called first; without an uploader
 * nothing is sent.
 */
package com.velralio.android.hotelcontainer.collect.operheatlog;

import android.content.Context;
import android.view.MotionEvent;

import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 记录点击坐标和滑动路径。
 * <p>
 * 点击上传坐标，滑动上传路径点。
 * 点击和滑动数据都有数量限制，达到限制或调用 flush 时上传，上传后清空缓存数据，再继续累计。
 */
public class HotelOperheatLogCore {

    public static ChangeQuickRedirect changeQuickRedirect;
    //上一次事件的时间
    private long lastEventTime = 0;

    //首次点击坐标
    private float downX = 0;
    private float downY = 0;
    //划线累积偏移距离
    private float dstXDistance = 0f;
    private float dstYDistance = 0f;
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    /**
     * Set once any move in the current gesture passes the threshold; on release it decides between
     * a tap and a swipe.
     */
    private boolean isMove = false;

    private Context context;

    //日志上传器
    private HotelOperheatUpLoad uploader;

    //点击坐标列表
    private ArrayList<ArrayList<ArrayList<Integer>>> track = new ArrayList<ArrayList<ArrayList<Integer>>>();
    //滑动路径列表
    private ArrayList<ArrayList<ArrayList<Integer>>> pathList = new ArrayList<ArrayList<ArrayList<Integer>>>();

    //当前页面名
    private String pageName = "";

    //划线路径节点数组
    public ArrayList<ArrayList<Integer>> path = new ArrayList<ArrayList<Integer>>();

    //创建路径点坐标数组
    private ArrayList<Integer> newPoint(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 1660, new Class[]{Float.TYPE, Float.TYPE}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // The int cast truncates, so a raw coordinate of 123.9 is stored as 123; each point is a
        // two-element [x, y] list.
        ArrayList<Integer> i = new ArrayList<>();
        i.add((int) x);
        i.add((int) y);
        return i;
    }


    //上传点击类型日志
    private void uploadclickLog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no uploader set, track is neither sent nor cleared.
        if (uploader != null) {
            if (track.size() > 0) {
                Map<String, Object> data = new HashMap<>();
                // Serialized as {"tracks":[[[x,y]],[[x,y]]]}, with one single-point list per tap.
                data.put("tracks", track);
                uploader.uploadClickLog(context, pageName, new Gson().toJson(data));
                track.clear();
            }
        }
    }


    //上传滑动类型日志
    private void uploadSlideLog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (uploader != null) {
            if (pathList.size() > 0) {
                Map<String, Object> data = new HashMap<>();
                // Same shape as the click log, but each entry is a whole swipe: the press point
                // followed by every recorded move point.
                data.put("tracks", pathList);
                uploader.uploadSlideLog(context, pageName, new Gson().toJson(data));
                pathList.clear();
            }
        }
    }

    public void onTouchEvent(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 1657, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        final int action = ev.getAction();
        // Only DOWN, MOVE and UP are handled; other actions, such as ACTION_CANCEL, leave the
        // state as it is until the next ACTION_DOWN resets it.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //首次点击时间
                lastEventTime = System.currentTimeMillis();
                //首次点击坐标，
                downX = ev.getRawX();
                downY = ev.getRawY();
                // lastTouch starts at the press point, so the first move is measured from there.
                lastTouchX = ev.getRawX();
                lastTouchY = ev.getRawY();
                dstXDistance = 0;
                dstYDistance = 0;
                isMove = false;
                path.clear();
                break;
            case MotionEvent.ACTION_MOVE:

                //滑动了多少
                dstXDistance += Math.abs(ev.getRawX() - lastTouchX);
                // Each axis adds absolute steps, so back-and-forth jitter also counts towards the
                // totals.
                dstYDistance += Math.abs(ev.getRawY() - lastTouchY);
                lastTouchX = ev.getRawX();
                lastTouchY = ev.getRawY();

                //两次手势事件之间过度时间
                long now = System.currentTimeMillis();

                //当前手势事件路径点
                if (dstXDistance > 10 && dstYDistance > 10 && now - lastEventTime > 10) {
                    // Reached only when both totals exceed 10 px and more than 10 ms have passed
                    // since the previous event. Example: a press at (100,200) followed by moves to
                    // (106,204) and (112,208) gives totals of 12 and 8, so no point is added. A
                    // move to (118,212) gives 18 and 12 and records a point.
                    isMove = true;
                    //插入用户点击坐标
                    if (path.size() == 0) {
                        // The press position becomes the first point of a swipe, so every swipe
                        // path holds at least two points.
                        path.add(newPoint(downX, downY));
                    }
                    path.add(newPoint(ev.getRawX(), ev.getRawY()));
                    //重置滑动控制
                    lastTouchX = ev.getRawX();
                    // The totals restart at zero, so the next point needs another 10 px on both
                    // axes. A swipe along one axis only never sets isMove and ends as a tap.
                    lastTouchY = ev.getRawY();
                    dstXDistance = 0;
                    dstYDistance = 0;
                }
                // Updated on every move, so the 10 ms gap is measured between consecutive events,
                // not from the press.
                lastEventTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove) {
                    // Once 100 taps are held, the batch is uploaded before this tap is added.
                    if (track.size() >= 100) {
                        //超过点击数，上传，重置集合
                        uploadclickLog();
                    }
                    // Checked again because, without an uploader, track stays at 100 entries and
                    // this tap is dropped.
                    if (track.size() < 100) {
                        //保存点击坐标
                        ArrayList<ArrayList<Integer>> point = new ArrayList<>();
                        // A tap is recorded at the release position, not the press position.
                        point.add(newPoint(ev.getRawX(), ev.getRawY()));
                        track.add(point);

                    }
                } else {
                    //滑动
                    if (pathList.size() >= 50) {
                        uploadSlideLog();
                    }
                    // Swipes follow the same cap-and-drop rule as taps, with a limit of 50.
                    if (pathList.size() < 50) {
                        ArrayList<ArrayList<Integer>> list = new ArrayList<>();
                        // The points are copied into a new list because path is cleared and reused
                        // for the next gesture.
                        for (ArrayList<Integer> p : path) {
                            list.add(p);
                        }
                        path.clear();
                        pathList.add(list);
                    }
                }
                break;
        }
    }


    public void setUploader(HotelOperheatUpLoad uploader) {
        this.uploader = uploader;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void flush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends whatever is pending in both lists, even below the 100 and 50 caps; an empty list
        // sends nothing.
        uploadclickLog();
        uploadSlideLog();
    }

}

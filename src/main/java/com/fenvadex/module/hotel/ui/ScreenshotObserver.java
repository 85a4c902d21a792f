/*
 * Watches the device image media store and, when the newest image's path looks like a screenshot,
 * notifies a callback and may show a share popup. registerObservers subscribes this observer to
 * the internal and external image URIs. Each change that reaches onChange is mapped to its store,
 * queryLatestImage reads that store's most recently added row, and handleScreenshotEvent tests the
 * path by keyword, then drives the callback and popup. One popup is built in the constructor and
 * shared by every event and by dismissPopup. Events keep arriving until unregisterObserver removes
 * this observer from the resolver.
 */
package com.fenvadex.module.hotel.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.entity.HotelDetailsResponse;

/**
 * 酒店详情-截屏分享观察类
 */
public class ScreenshotObserver extends ContentObserver {

    /**
     * Static hook checked by the Robust PatchProxy calls at the top of each method; when a call is
     * reported as supported, that result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Matched as substrings of the lower-cased file path, so a path such as
     * /Pictures/Screenshots/Screenshot_1.png matches "screenshot".
     */
    private final static String[] screenshotKeywords = new String[]{//截屏相关关键字
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"
    };

    /**
     * Only the file path and the taken time are read from the newest row.
     */
    private static final String[] mediaColumns = {//查询的columns
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_TAKEN
    };

    private final String logTag = "ScreenShotObserver";

    private final Uri internalContentUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
    private final Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    private final Context context;
    private final OnScreenshotCallback callback;
    /**
     * Reused for every event, so a popup that is already showing is not shown a second time.
     */
    private final ScreenshotPopupWindow popupWindow;
    private final ScreenshotPopupWindow.OnScreenshotActionListener actionListener;

    public ScreenshotObserver(Handler handler, Context context, OnScreenshotCallback callback,
                              ScreenshotPopupWindow.OnScreenshotActionListener actionListener) {
        super(handler);

        this.context = context;
        this.callback = callback;
        this.actionListener = actionListener;
        popupWindow = new ScreenshotPopupWindow(context);
        popupWindow.setListener(actionListener);
    }

    /**
     * 判断是否是截屏事件
     *
     * @param path       图片地址
     * @param dateTaken  拍摄时间
     */
    private boolean isScreenshotEvent(final String path, final long dateTaken) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, new Long(dateTaken)}, this, changeQuickRedirect, false, 15660, new Class[]{String.class, Long.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Lower-casing lets paths such as Screen_Shot or SCREENSHOT match the all-lower-case
        // keywords.
        String lowerPath = path.toLowerCase();

        boolean ret = false;
        // Stops at the first keyword found; a path containing none of them gives false.
        for (String keyWord : screenshotKeywords) {// 判断是否包含截屏关键字
            if (lowerPath.contains(keyWord)) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * 查询媒体库最近添加的一张图片
     *
     * @param uri 需要查询的媒体地址
     */
    private void queryLatestImage(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 15658, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        Cursor cursor = null;
        try {
            // Sorting by DATE_ADDED descending puts the newest image first, so only the first row
            // is read; with no selection, the whole table is searched.
            cursor = context.getContentResolver().query(
                    uri,
                    mediaColumns,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " desc"
            );
            // A null cursor gives no event, and the finally block then has nothing to close.
            if (cursor == null) {
                return;
            }
            // An empty table gives no event.
            if (cursor.moveToFirst()) {
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int dateColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                String data = cursor.getString(dataColumn);
                long dateTaken = cursor.getLong(dateColumn);
                handleScreenshotEvent(data, dateTaken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor on every path, including the early return and an exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 处理最新图片，判断是否是截屏
     */
    private void handleScreenshotEvent(String data, long dateTaken) {
        if (PatchProxy.proxy(new Object[]{data, new Long(dateTaken)}, this, changeQuickRedirect, false, 15659, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isScreenshotEvent(data, dateTaken)) {
            Log.d(logTag, data + " " + dateTaken);

            // The two callback branches are independent, so a plain screenshot notice and the
            // share flow can both run for one event.
            if (callback != null && callback.isScreenshot()) {
                callback.onScreenshot();
            }

            // 显示分享图标
            if (callback != null && callback.isScreenshotShare()) {
                callback.onScreenshotShare(data);
                // The share callbacks run even when the popup is then skipped below.
                callback.onPreScreenshot();

                // Prevents a second show while the popup is visible, and lets the callback block
                // the popup after it has already received the share notices.
                if (popupWindow.isShowing() || callback.isInterceptScreenshot()) {
                    return;
                }
                // The path is set before show, so it is in place when the popup appears.
                popupWindow.setScreenshotUrl(data);
                popupWindow.show();
            }
        } else {
            Log.d(logTag, "Not screenshot event");
        }
    }

    /**
     * 隐藏当前popup
     */
    public void dismissPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15656, new Class[0], Void.TYPE).isSupported || popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()){
            popupWindow.dismissNow();
        }
    }

    /**
     * 注册监听器
     */
    public void registerObservers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();
        // On Android O and later, notifyForDescendants is true, so changes to single image URIs
        // under the collection also reach onChange; on earlier versions only changes reported for
        // the collection URI itself arrive.
        contentResolver.registerContentObserver(
                externalContentUri,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O,
                this
        );
        context.getContentResolver().registerContentObserver(
                internalContentUri,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O,
                this
        );
    }

    /**
     * 取消监听器
     */
    public void unregisterObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One call removes this observer from both URIs registered above.
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (PatchProxy.proxy(new Object[]{new Byte(selfChange ? (byte) 1 : (byte) 0), uri}, this, changeQuickRedirect, false, 15657, new Class[]{Boolean.TYPE, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // 只处理内部和外部图片库的变化
        if (uri.toString().startsWith(internalContentUri.toString())) {
            queryLatestImage(internalContentUri);
        } else if (uri.toString().startsWith(externalContentUri.toString())) {
            queryLatestImage(externalContentUri);
        }
    }

    /**
     * 截屏回调
     */
    public interface OnScreenshotCallback {

        /**
         * 是否回调截屏事件
         */
        boolean isScreenshot();

        /**
         * 截屏回调
         */
        void onScreenshot();

        /**
         * 是否显示截屏分享按钮
         */
        boolean isScreenshotShare();

        HotelDetailsResponse getHotelDetailResponse();

        /**
         * 是否拦截
         */
        boolean isInterceptScreenshot();

        /**
         * 截屏分享
         */
        void onScreenshotShare(String uri);

        /**
         * 显示截屏分享弹窗前回调
         */
        void onPreScreenshot();
    }
}

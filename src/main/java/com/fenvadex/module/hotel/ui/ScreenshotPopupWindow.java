/*
 * Shows a full-screen popup that previews a freshly saved screenshot file and offers share-link,
 * share-screen and feedback actions, reporting the choice to an OnScreenshotActionListener.
 * setScreenshotUrl starts three competing signals that the image is ready: a FileObserver waiting
 * for the file to be closed after writing, a background thread that keeps trying a 1/32-scale
 * decode, and a five-second fallback message. All three post to one main-thread Handler, which
 * loads the file through ImageLoader into the preview. The volatile isDecoded flag is shared by
 * these paths, so the first to fire marks the file handled and ends the decode retry loop. A
 * separate path grabs the window's drawing cache and crops and scales it off-thread into the same
 * preview. show and dismiss slide the content in and out, and the real window dismissal happens in
 * a delayed handler message that also stops the observer and clears the stored URLs.
 */
package com.fenvadex.module.hotel.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.common.image.ImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup is its own click listener for all five controls; each click records an action tag,
 * dispatches it and then starts the animated dismiss.
 */
@NBSInstrumented
public class ScreenshotPopupWindow extends PopupWindow implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * On the first CLOSE_WRITE event while the outer isDecoded flag is still false, flips the flag
     * and posts FILECLOSE_FLAG so the main thread loads the finished file.
     */
    public class FileCloseObserver extends FileObserver {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final Handler handler;
        private final String filePath;

        public FileCloseObserver(String path, Handler handler) {
            // The one-argument FileObserver constructor watches every event kind, so onEvent
            // filters for CLOSE_WRITE itself.
            super(path);
            filePath = path;
            this.handler = handler;
        }

        public FileCloseObserver(String path, int mask, Handler handler) {
            super(path, mask);
            filePath = path;
            this.handler = handler;
        }

        @Override
        public void onEvent(int event, String path) {
            if (PatchProxy.proxy(new Object[]{new Integer(event), path}, this, changeQuickRedirect, false, 15677, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.e(TAG, "onEvent  " + event);

            if (event == FileObserver.CLOSE_WRITE ) {
                // Setting isDecoded here also makes BitmapDecodeThread stop retrying, and skip its
                // own DECODED_FLAG if it has not yet checked the flag.
                if(!isDecoded) {
                    isDecoded = true;
                    handler.sendEmptyMessage(FILECLOSE_FLAG);
                }
            }
        }
    }

    /**
     * Sizes passed from Screenshot to BitmapScaleThread: width and height are the target thumbnail
     * in pixels, visibleTop is the top of the window's visible display frame, and the screen sizes
     * come from the display metrics.
     */
    public static class ScreenshotOptions {
        public int width;
        public int height;
        public int visibleTop;
        public int screenWidth;
        public int screenHeight;
    }

    /**
     * Values held in actionTag and switched on by dispatchActionEvent; NOACTION matches the
     * field's initial -1 and leads to no listener call.
     */
    public static interface ActionTag
    {
        public static final int SHARELINK     = 0;
        public static final int SHARESCREEN = 1;
        public static final int FEEDBACK = 2;
        public static final int NOACTION = -1;
    }
    /**
     * Grabs the current activity window as a bitmap through the decor view's drawing cache,
     * together with the sizes needed to crop and shrink it.
     */
    public static class Screenshot {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final Bitmap drawingCache;
        private final ScreenshotOptions options;
        private final View rootView;

        /**
         * context must be an Activity, since it is cast to reach the window; any other Context
         * kind throws ClassCastException here.
         */
        private Screenshot(Context context) {
            // Thumbnail target of 120 by 180 dp in pixels; if dip2px gives 360 and 540, the scaled
            // preview is 360x540.
            int imageWidth = HotelUtils.dip2px(context, 120f);
            int imageHeight = HotelUtils.dip2px(context, 180f);
            rootView = ((Activity) context).getWindow().getDecorView().getRootView();
            rootView.buildDrawingCache();
            Rect rect = new Rect();
            // The visible frame's top excludes the area above the app content, so the later crop
            // starts below it.
            rootView.getWindowVisibleDisplayFrame(rect);
            int topVisible = rect.top;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int w = dm.widthPixels;
            int h = dm.heightPixels;

            rootView.setDrawingCacheEnabled(true);
            // The returned bitmap is the view's own cache, so it must not be used after recycle
            // destroys that cache.
            drawingCache = rootView.getDrawingCache();
            options = new ScreenshotOptions();
            options.height = imageHeight;
            options.width = imageWidth;
            options.visibleTop = topVisible;
            options.screenWidth = w;
            options.screenHeight = h;
        }
        public static Screenshot capture(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15678, new Class[]{Context.class}, Screenshot.class);
            if (result.isSupported) {
                return (Screenshot) result.result;
            }
            return new Screenshot(context);
        }

        /**
         * Destroys the root view's drawing cache and with it the bitmap from getDrawingCache; call
         * only after the cropped copy exists, as the SCREENSHOT_FLAG handler does.
         */
        public void recycle() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15679, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (rootView != null) {
                rootView.destroyDrawingCache();
            }
        }

        public ScreenshotOptions getOptions() {
            return options;
        }

        public Bitmap getDrawingCache() {
            return drawingCache;
        }
    }

    /**
     * Crops the captured bitmap to the visible area and scales it on a worker thread, then hands
     * the result to the handler as a SCREENSHOT_FLAG message.
     */
    public static class BitmapScaleThread extends Thread {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final Handler handler;
        private final int targetWidth;
        private final int targetHeight;
        private final Bitmap sourceBitmap;
        private final int cropTop;
        private final int cropWidth;
        private final int cropBottom;

        public BitmapScaleThread(Handler handler, Bitmap srcBitmap, ScreenshotOptions options) {
            this.handler = handler;
            sourceBitmap = srcBitmap;
            targetWidth = options.width;
            targetHeight = options.height;
            cropTop = options.visibleTop;
            cropWidth = options.screenWidth;
            cropBottom = options.screenHeight;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15675, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Thread.run with no Runnable target does nothing, so this call does not affect the
            // result.
            super.run();
            Bitmap bitmap = cropAndScale();
            handler.obtainMessage(SCREENSHOT_FLAG, bitmap).sendToTarget();
        }

        /**
         * Example: a 1080x1920 source with visibleTop 72 is cut to a 1080x1848 region, then
         * filtered to targetWidth x targetHeight without keeping the aspect ratio. cropBottom must
         * not exceed the source height, or createBitmap throws IllegalArgumentException.
         */
        public Bitmap cropAndScale() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15676, new Class[0], Bitmap.class);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
            return Bitmap.createScaledBitmap(
                    Bitmap.createBitmap(sourceBitmap, 0, cropTop, cropWidth, cropBottom - cropTop),
                    targetWidth, targetHeight, true);
        }
    }

    /**
     * Each callback receives the unprefixed path given to setScreenshotUrl and is called from
     * onClick before the dismiss animation starts.
     */
    public interface OnScreenshotActionListener {

        void onShareScreenshot(String url);

        void onShareLink(String url);

        void onEnterFeedback(String url);
    }

    private static final String TAG = "ScreenshotPopupWindow";
    /**
     * Handler message codes; only SCREENSHOT_FLAG carries a payload, a Bitmap in obj.
     */
    private static final int DISMISS_FLAG = 0;
    private static final int SCREENSHOT_FLAG = 1;
    private static final int FILECLOSE_FLAG = 2;
    private static final int DECODED_FLAG = 3;
    private static final int BITMAP_FLAG = 4;
    private final Window window;
    private final Context context;
    private final Handler handler;
    private OnScreenshotActionListener listener;
    private View parent;
    private String screenshotUrl;
    private String currentshotUrl;
    private final String FILE_PREFIX = "file://";
    private final List<String> filterUrl = new ArrayList<String>();
    private Thread bmpDecodeThread;
    /**
     * volatile because the observer thread, the decode thread and the main thread all read and
     * write it; true means the preview load has been triggered or the popup is closing.
     */
    private volatile boolean isDecoded=false;
    private FileCloseObserver fileCloseObserver;
    private int actionTag= -1;
    private int margin;
    private int layoutWidth;
    private View layout_2,shotLayout;
    private TextView share_link,share_screen,share_feedback;
    private ImageView share_close,screen_shot;
    private Screenshot screenshot;

	public ScreenshotPopupWindow(Context context) {
        super(context);
        // A no-argument Handler binds to the constructing thread's Looper, so the popup must be
        // built on a thread that has one, normally the main thread, and every case below runs
        // there.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 15672, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                switch (msg.what) {
                // The scaled copy is shown before recycle because recycle destroys the drawing
                // cache the copy was made from.
                case SCREENSHOT_FLAG:
                    Object obj = msg.obj;
                    if (obj instanceof Bitmap) {
                        Bitmap bitmap = (Bitmap) obj;
                        screen_shot.setImageBitmap(bitmap);
                        if (screenshot != null) {
                            screenshot.recycle();
                        }
                    }
                    break;
                // Posted by dismiss after 300 ms or at once by dismissNow; setting isDecoded ends
                // any running decode retry loop, and the pending five-second fallback is cancelled
                // before the window closes.
                case DISMISS_FLAG:
                    ScreenshotPopupWindow.this.isDecoded = true;
                    removeMessages(BITMAP_FLAG);
                    if(fileCloseObserver != null) {
                      fileCloseObserver.stopWatching();
                      fileCloseObserver = null;
                    }
                    ScreenshotPopupWindow.this.dismissAfterAnim();
                    break;
                // The file was closed after writing, so the timeout is cancelled, the observer
                // stopped and the prefixed URL loaded.
                case FILECLOSE_FLAG:
                    removeMessages(BITMAP_FLAG);
                    Log.e(TAG, "handle FILECLOSE_FLAG");

                    if(fileCloseObserver != null) {
                         fileCloseObserver.stopWatching();
                         fileCloseObserver = null;
                         Log.e(TAG, "fileCloseObserver stopWatching");
                    }
                    ScreenshotPopupWindow.this.isDecoded = true;
                    Log.e(TAG, "FILECLOSE_FLAG url:"+screenshotUrl);
                    ImageLoader.displaySized(screenshotUrl, R.drawable.ih_no_hotelpic_loading,
                            R.drawable.ih_no_hotelpic, screen_shot);
                    break;
                // Fallback 5000 ms after setScreenshotUrl when neither the observer nor the
                // decoder reported first; it loads the URL anyway and stops both.
                case BITMAP_FLAG:
                    ScreenshotPopupWindow.this.isDecoded = true;
                    if(fileCloseObserver != null) {
                        fileCloseObserver.stopWatching();
                        fileCloseObserver = null;
                    }
                    ImageLoader.displaySized(screenshotUrl, R.drawable.ih_no_hotelpic_loading,
                            R.drawable.ih_no_hotelpic, screen_shot);
                    break;
                // Sent by BitmapDecodeThread after a sampled decode worked; that small bitmap is
                // not used, and the file is loaded again through ImageLoader.
                case DECODED_FLAG:
                    removeMessages(BITMAP_FLAG);
                    ImageLoader.displaySized(screenshotUrl, R.drawable.ih_no_hotelpic_loading,
                            R.drawable.ih_no_hotelpic, screen_shot);
                    if(fileCloseObserver != null) {
                        fileCloseObserver.stopWatching();
                        fileCloseObserver = null;
                    }
                    ScreenshotPopupWindow.this.isDecoded = false;
                    break;
                }
            }
        };
        // initPopup must run before initView, which looks up views inside the inflated layout_2,
        // and initView before initEvent, which attaches listeners to those views.
        this.context = context;
        this.window = ((Activity)this.context).getWindow();
        this.initPopup();
        this.initView();
        this.initEvent();
	}

    /**
     * Polls the file with a cheap sampled decode to learn when it has become readable, and reports
     * success with DECODED_FLAG.
     */
    @NBSInstrumented
    public class BitmapDecodeThread extends Thread {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final Handler handler;
        private long elapsedTime;
        private final String url;
        private final BitmapFactory.Options decodeOptions;


        public BitmapDecodeThread(Handler handler, String url) {
            this.handler = handler;
            this.url = url;
            decodeOptions = new BitmapFactory.Options();
            // At 1/32 per side, a 1080x1920 image decodes to roughly 34x60 pixels, so each attempt
            // costs little.
            decodeOptions.inSampleSize = (1 << 5); // 1/32
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565; // 2 byte pixel
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15673, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.run();
            // bmp decode
            elapsedTime = 0 - System.currentTimeMillis();
            Bitmap bitmap = decodeBitmap(url);
            elapsedTime += System.currentTimeMillis();
            Log.e(TAG, "spent time " + elapsedTime + " ms");
            // Nothing is posted when the observer, the timeout or a dismissal already set
            // isDecoded, or when the loop ended without a bitmap.
            if (!isDecoded && bitmap != null) {
                isDecoded = true;
                handler.sendEmptyMessage(DECODED_FLAG);
            }
        }



        // Retries until the file decodes or another path has already marked it decoded.
        private Bitmap decodeBitmap(String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15674, new Class[]{String.class}, Bitmap.class);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
            // A null result, as for a file that is absent or not yet decodable, keeps the loop
            // below going.
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(url, decodeOptions);
            while (null == bitmap && !isDecoded) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeFile(url, decodeOptions);
            }
            return bitmap;
        }
    }

    /**
     * Full-size decode that retries by calling itself with the same path until a bitmap comes
     * back.
     */
    private Bitmap decodeFile(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15669, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(url);
        if (null == bitmap) {
            bitmap = decodeFile(url);
        }
        return bitmap;
    }
	
	/**
	 * Every target, including the shot_layout backdrop and the close icon, routes to onClick.
	 */
	private void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        share_feedback.setOnClickListener(this);
        share_link.setOnClickListener(this);
        share_screen.setOnClickListener(this);
        share_close.setOnClickListener(this);
        shotLayout.setOnClickListener(this);
	}

	private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        share_link = (TextView)layout_2.findViewById(R.id.shot_sharelink);
        share_screen= (TextView)layout_2.findViewById(R.id.shot_sharescreen);
        share_close=(ImageView)layout_2.findViewById(R.id.shot_close);
        share_feedback=(TextView)layout_2.findViewById(R.id.shot_feedback);
        screen_shot=(ImageView)layout_2.findViewById(R.id.shot_screen);
        shotLayout=layout_2.findViewById(R.id.shot_layout);
    }
	
	/**
	 * Clears the stored capture and both URLs, then calls PopupWindow.dismiss directly, bypassing
	 * the animated override below.
	 */
	private void dismissAfterAnim()
	{
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        screenshot = null;
        screenshotUrl = null;
        currentshotUrl = null;
        super.dismiss();                                   
	}

    private void resetActionTag() {
        actionTag = ActionTag.NOACTION;
    }


    private void setActionTag(int actionTag) {
        this.actionTag = actionTag;
    }


    /**
     * listener must be set before any share or feedback click, since those cases call it directly;
     * NOACTION calls nothing. The tag is reset afterwards so the next click starts from NOACTION.
     */
    private void dispatchActionEvent(int actionTag) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionTag)}, this, changeQuickRedirect, false, 15671, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (actionTag) {
        case ActionTag.SHARELINK:
            listener.onShareLink(currentshotUrl);
            break;
        case ActionTag.SHARESCREEN:
            listener.onShareScreenshot(currentshotUrl);
            break;
        case ActionTag.FEEDBACK:
            listener.onEnterFeedback(currentshotUrl);
            break;
        }
        resetActionTag();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(400);
        layout_2.startAnimation(animation);
        if (ScreenshotPopupWindow.this.isShowing()
                && !((Activity) ScreenshotPopupWindow.this.context).isFinishing()) {
            handler.sendEmptyMessageDelayed(DISMISS_FLAG, 300);
        }
    }

    /**
     * Closes without animation by posting DISMISS_FLAG at once; it only posts a message, so it can
     * be called from other threads.
     */
    public void dismissNow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
           handler.sendEmptyMessage(DISMISS_FLAG);
    }


    public void initPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: if dip2px gives 36 for 12 dp, margin is 72, and on a 1080-pixel-wide screen
        // layoutWidth is 1008.
        margin = HotelUtils.dip2px(this.context, 12f) * 2;
        layoutWidth = HotelUtils.getScreenWidth() - margin;

        layout_2 = View.inflate(context, R.layout.ih_hotel_screenshot_layout, null);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setWidth(LayoutParams.MATCH_PARENT);

        // ColorDrawable(0) is fully transparent, so only the inflated layout's own views are
        // visible over the activity.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(layout_2);
        // The parent falls back to the activity's decor view, the anchor later used by
        // showAtLocation.
        if (this.parent == null)
        {
            this.parent = this.window.getDecorView();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15670, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (R.id.shot_layout == v.getId() || R.id.shot_close == v.getId()) {
            resetActionTag();
        } else if (R.id.shot_feedback == v.getId()) {
            setActionTag(ActionTag.FEEDBACK);
        } else if (R.id.shot_sharescreen == v.getId()) {
            setActionTag(ActionTag.SHARESCREEN);
        } else if (R.id.shot_sharelink == v.getId()) {
            setActionTag(ActionTag.SHARELINK);
        } else {
            resetActionTag();
        }
        dispatchActionEvent(actionTag);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setListener(OnScreenshotActionListener listener) {
        this.listener = listener;
    }

    public void setScreenshotUrl(String screenshotUrl) {
        if (PatchProxy.proxy(new Object[]{screenshotUrl}, this, changeQuickRedirect, false, 15668, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.screenshotUrl = screenshotUrl;
        currentshotUrl = screenshotUrl;
        String url = screenshotUrl;
        if (!HotelUtils.isEmptyString(url)) {
            if (!this.screenshotUrl.startsWith(FILE_PREFIX)) {
                this.screenshotUrl =  FILE_PREFIX + this.screenshotUrl;
            }
            // Reset so the new file can be reported; the observer, the decode thread and the
            // five-second BITMAP_FLAG fallback then race, and whichever reaches the handler first
            // loads the preview and stops the others.
            isDecoded = false;
           fileCloseObserver = new FileCloseObserver(currentshotUrl, handler);
           Log.e(TAG, "fileCloseObserver.startWatching() b");
          fileCloseObserver.startWatching();
          Log.e(TAG, "fileCloseObserver.startWatching() a");
          bmpDecodeThread = new BitmapDecodeThread(handler, currentshotUrl);
          bmpDecodeThread.start();
          handler.sendEmptyMessageDelayed(BITMAP_FLAG, 5000L);
        }
    }

    /**
     * The parent is derived again if null; the content then slides up from one own-height below
     * over 400 ms while the window is shown centred over the decor view.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
       
        if (this.parent == null)
        {
            this.parent = this.window.getDecorView();
        }
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(400);
        layout_2.startAnimation(animation);
        this.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}

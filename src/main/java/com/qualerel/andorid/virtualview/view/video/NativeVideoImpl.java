/*
 * Shows a muted, looping video inside a FrameLayout, covered by an ImageView that holds a
 * placeholder and then the first-frame image until the video actually renders. setData stores the
 * sources and calls load, which sets the placeholder, fetches the first frame, and only after that
 * succeeds fetches the video and starts it. Playback runs only while both isResume and isAttached
 * are true; the attach listener and onResume/onPause flip those flags and then call refreshView or
 * pauseVideo. The IView methods map the framework's measure and layout calls onto the
 * FrameLayout's own measure, layout, onMeasure and onLayout.
 */
package com.qualerel.andorid.virtualview.view.video;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader;
import com.tmall.wireless.vaf.virtualview.core.IView;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.qualerel.andorid.virtualview.helper.ResourceLoader;
import com.qualerel.andorid.virtualview.view.image.IAnimResource;

/**
 * 视频实现类
 */
@NBSInstrumented
public class NativeVideoImpl extends FrameLayout implements IView, View.OnAttachStateChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextureVideoView videoView;
    /**
     * Shows the default bitmap, then the loaded first frame; it is hidden once the player reports
     * rendering start or startVideo finds the player already prepared.
     */
    private ImageView imageView;
    public ViewBase mVirtualView;

    /**
     * Set only after the video file has been delivered and started; until then refreshView retries
     * load instead of starting playback.
     */
    private boolean hasLoaded = false;
    private String videoUrl;
    private String firstFrame;
    /**
     * The firstFrame value used by the previous load, compared with the current one to decide
     * whether to put the placeholder back.
     */
    private String mOriginFirstFramePath = null;
    private int mDefaultImageId; // 默认图片资源ID
    /**
     * isResume starts true and isAttached false, so nothing plays before the view is attached to a
     * window.
     */
    private boolean isResume = true;
    private boolean isAttached = false;

    private VafContext mContext;

    public void setVirtualView(ViewBase virtualView) {
        mVirtualView = virtualView;
    }

    public void setData(int defaultImage, String firstFrame, String url) {
        if(PatchProxy.proxy(new Object[]{new Integer(defaultImage), firstFrame, url}, this, changeQuickRedirect, false, 17320, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) return;
        // All three values must be stored before load, which reads them from these fields.
        mDefaultImageId = defaultImage;
        this.firstFrame = firstFrame;
        videoUrl = url;

        load();
    }

    public NativeVideoImpl(@NonNull VafContext context) {
        super(context.d());
        mContext = context;
        // Registering here ties isAttached to the window state, which gates playback in isActive.
        addOnAttachStateChangeListener(this);
        init();
    }

    private void init() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17306, new Class[0], Void.TYPE).isSupported) return;
        imageView = new ImageView(mContext.d());
        // FIT_XY stretches both the placeholder and the first frame to fill the view whatever
        // their proportions.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        videoView = new TextureVideoView(mContext.d());
        // Order matters: FrameLayout draws later children above earlier ones, so imageView covers
        // videoView.
        addView(videoView);
        addView(imageView);

        videoView.setShouldRequestAudioFocus(false);
        videoView.setOnPreparedListener(mp -> {
            if(PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 17325, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) return;
            if (mp == null) {
                return;
            }
            // Volume is set to zero on both channels each time the player is prepared.
            mp.setVolume(0, 0);
            mp.setOnInfoListener((mp1, what, extra) -> {
                PatchProxyResult ret = PatchProxy.proxy(new Object[]{mp1, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 17326, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                if (ret.isSupported) {
                    return (boolean) ret.result;
                }
                // The cover image is removed only when the first video frame is drawn, so the
                // still image stays visible until then; returning false does not mark the event as
                // handled.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    imageView.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                }
                return false;
            });
        });

        videoView.setOnCompletionListener(mp -> {
            // This lambda touches no instance state, so the proxy is called with a null target and
            // the static flag set.
            if(PatchProxy.proxy(new Object[]{mp}, null, changeQuickRedirect, true, 17324, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) return;
            if (mp == null) {
                return;
            }
            // On the first completion playback is restarted and looping switched on, so the video
            // then repeats.
            mp.start();
            mp.setLooping(true);
        });
    }

    /**
     * Playback is allowed only when the host is resumed and the view is attached at the same time;
     * either flag false blocks startVideo.
     */
    private boolean isActive() {
        return isResume && isAttached;
    }

    /**
     * 加载资源
     */
    private void load() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17322, new Class[0], Void.TYPE).isSupported) return;
        // The placeholder is reapplied when nothing is shown yet or the first-frame source
        // changed, e.g. "a" then "b" resets to the default bitmap, while reloading "a" keeps the
        // current image instead of flashing back.
        if (imageView.getDrawable() == null || !TextUtils.equals(mOriginFirstFramePath, firstFrame)) {
            imageView.setImageBitmap(getDefaultBitmap());
        }
        mOriginFirstFramePath = firstFrame;
        // The first frame is requested at the current measured size, which is 0 by 0 if no measure
        // has happened yet; the video is requested only from the Bitmap success callback.
        mContext.o().e(firstFrame,
                mVirtualView,
                getComMeasuredWidth(),
                getComMeasuredHeight(),
                new ImageLoader.Listener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onImageLoadSuccess(Bitmap bmp) {
                        if(PatchProxy.proxy(new Object[]{bmp}, this, changeQuickRedirect, false, 17327, new Class[]{Bitmap.class}, Void.TYPE).isSupported) return;
                        // The loaded frame replaces the placeholder before the video request
                        // starts.
                        setImageDrawable(new BitmapDrawable(mContext.d().getResources(), bmp));
                        mContext.r().loadVideo(videoUrl, new ResourceLoader.Listener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onPicSuccess(IAnimResource resource, String localPath) {
                                ResourceLoader.Listener.super.onPicSuccess(resource, localPath);
                            }

                            @Override
                            public void onVideoSuccess(String localPath) {
                                if(PatchProxy.proxy(new Object[]{localPath}, this, changeQuickRedirect, false, 17328, new Class[]{String.class}, Void.TYPE).isSupported) return;
                                // hasLoaded is set only here, after startVideo, which plays only
                                // if the view is active; if it is not, the next resume or attach
                                // starts playback through refreshView.
                                videoView.setVideoPath(localPath);
                                startVideo();
                                hasLoaded = true;
                            }

                            @Override
                            public void onError(String urlStr) {
                                ResourceLoader.Listener.super.onError(urlStr);
                            }
                        });
                    }

                    // A failed first frame leaves hasLoaded false and requests no video, so the
                    // next resume or attach calls load again.
                    @Override
                    public void onImageLoadFailed() {

                    }

                    // Drawable results are ignored; only the Bitmap callback goes on to the video.
                    @Override
                    public void onImageLoadSuccess(Drawable drawable) {

                    }
                });

    }

    private void pauseVideo() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17319, new Class[0], Void.TYPE).isSupported) return;
        // Nothing is paused before a video has been delivered or when no URL is set.
        if (!TextUtils.isEmpty(videoUrl) && hasLoaded) {
            videoView.pause();
        }
    }

    private void refreshView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17323, new Class[0], Void.TYPE).isSupported) return;
        // Once loaded, playback resumes from the existing player; otherwise the whole
        // image-then-video load is run again.
        if (hasLoaded) {
            startVideo();
        } else {
            load();
        }
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        if(PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 17308, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) return;
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17312, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Reports the FrameLayout's last measured size, which is 0 before any measure.
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17311, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return getMeasuredWidth();
    }

    public Bitmap getDefaultBitmap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17321, new Class[0], Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap bitmap = null;
        // Ids of 0 or below mean no placeholder and null is returned; load's setImageBitmap(null)
        // then clears the image.
        if (mDefaultImageId > 0) {
            bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getContext().getResources(), mDefaultImageId);
        }
        return bitmap;
    }

    @Override
    public void measureComponent(int widthSpec, int heightSpec) {
        if(PatchProxy.proxy(new Object[]{new Integer(widthSpec), new Integer(heightSpec)}, this, changeQuickRedirect, false, 17307, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) return;
        // Runs the full View.measure path, unlike onComMeasure, which calls onMeasure directly.
        measure(widthSpec, heightSpec);
    }

    @Override
    public void onComLayout(boolean isModified, int l, int t, int r, int b) {
        if(PatchProxy.proxy(new Object[]{new Byte(isModified ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 17310, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) return;
        // Calls onLayout directly, which positions the children without updating this view's own
        // bounds.
        onLayout(isModified, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 17309, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) return;
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onResume() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17315, new Class[0], Void.TYPE).isSupported) return;
        // The flag is set before refreshView so that startVideo already sees the view as active.
        isResume = true;
        refreshView();
    }

    public void onPause() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17316, new Class[0], Void.TYPE).isSupported) return;
        // The flag is cleared first so a start arriving later from a load callback is blocked by
        // isActive.
        isResume = false;
        pauseVideo();
    }

    /**
     * 根据状态判断是否播放视频
     */
    public void startVideo() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17314, new Class[0], Void.TYPE).isSupported) return;
        // Starts only when active and not already playing, so a call while playing changes
        // nothing.
        if (isActive() && !videoView.isPlaying()) {
            // An unprepared player keeps the cover image visible until the rendering-start event;
            // a prepared one can show video at once, so the image is hidden now.
            if (!videoView.hasPrepared()) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            videoView.start();
        }
    }

    public void setImageDrawable(Drawable drawable) {
        if(PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 17313, new Class[]{Drawable.class}, Void.TYPE).isSupported) return;
        imageView.setImageDrawable(drawable);
    }

    /**
     * 当控件被添加到Window的回调
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17317, new Class[]{View.class}, Void.TYPE).isSupported) return;
        // isAttached is set before refreshView so the attach itself can start playback, or start a
        // new load if none has finished.
        isAttached = true;
        refreshView();
    }

    /**
     * 当控件从Window移除的回调
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17318, new Class[]{View.class}, Void.TYPE).isSupported) return;
        // Playback is paused on detach; hasLoaded stays true, so reattaching resumes rather than
        // reloading.
        isAttached = false;
        pauseVideo();
    }
}

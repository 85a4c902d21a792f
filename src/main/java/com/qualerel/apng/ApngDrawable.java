/*
 * Plays an animated PNG as an Android Drawable built from a list of Frame objects, composing each
 * frame onto a shared base bitmap. The view system calls draw(), which paints the current bitmap,
 * advances frameIndex, schedules run() after the frame delay and hands rendering of the next index
 * to a one-thread executor; run() then invalidates, which brings the next draw(). renderFrame() is
 * synchronized and is called from both the drawing thread and the executor, and baseBitmap carries
 * composed state between calls, so frames build on whichever frame was rendered before them.
 * start(), stop(), setVisible() and unscheduleSelf() manage the started and running flags that
 * gate this loop.
 */
package com.qualerel.apng;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.apng.utils.FLog;
import com.qualerel.apng.utils.FrameEndCallback;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

@NBSInstrumented
public class ApngDrawable extends Drawable implements Animatable, Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Composition state carried between renderFrame() calls: each frame is drawn on top of it, and
     * the frame's dispose op decides what it becomes afterward.
     */
    private Bitmap baseBitmap;

    private Bitmap firstBitmap;

    /**
     * Written by the executor task submitted in draw() and read on the drawing thread, hence
     * volatile; holds the most recently finished render.
     */
    private volatile Bitmap frameBitmap;

    private Paint paint;

    private int frameIndex;

    private int frameCount;

    /**
     * Taken from the last rendered frame's c() value, also written from the executor thread;
     * draw() raises it to at least 40 ms before scheduling.
     */
    private volatile int frameDuration;

    private int loopCount;

    private int playedLoops;

    private boolean infinite;

    /**
     * True from startAnimation() until any unscheduleSelf() call, and blocks a second start while
     * true.
     */
    private boolean running = false;

    /**
     * Once stop() clears this, draw() no longer schedules frames and startAnimation() does nothing
     * until start() sets it again.
     */
    private boolean started = true;

    private final Rect bounds = new Rect();

    /**
     * Given to each thread the factory creates; passes the thread name and message to FLog.logWarn
     * while holding the handler's lock.
     */
    private final Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            if (PatchProxy.proxy(new Object[]{t, e}, this, changeQuickRedirect, false, 32811, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            synchronized (this) {
                FLog.logWarn("Uncaught exception in thread '" + t.getName() + "': " + e.getMessage());
            }
        }
    };

    private final ThreadFactory threadFactory = new ThreadFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 32812, new Class[]{Runnable.class}, Thread.class);
            if (dispatch.isSupported) {
                return (Thread) dispatch.result;
            }
            Thread thread = new Thread(r);
            thread.setUncaughtExceptionHandler(exceptionHandler);
            return thread;
        }
    };

    /**
     * One worker thread, so submitted renders run one at a time in submission order; stop() and
     * setVisible(false) shut it down and draw() builds a new one.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1, threadFactory);

    private ArrayList<Frame> frames;

    private FrameEndCallback frameEndCallback = null;

    public ApngDrawable(ArrayList<Frame> frames) {
        this.frames = frames;
        init();
        // Rendering index 0 here also resets baseBitmap and sets frameDuration, so the first draw
        // has a bitmap without waiting for the executor.
        firstBitmap = renderFrame(0);
    }

    /**
     * Builds the full image for frame i on a new bitmap sized like the first frame, combining the
     * decoded frame with baseBitmap, and updates baseBitmap and frameDuration for the next call.
     * Returns null when there are no frames or when any step throws, such as an index at or beyond
     * frames.size(), and draw() stops on a null result.
     */
    private synchronized Bitmap renderFrame(final int i) {
        // When PatchProxy reports the call as handled (isSupported), its result is returned and
        // the body is skipped; the same check opens the other methods.
        final PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 32800, new Class[]{Integer.TYPE}, Bitmap.class);
        if (dispatch.isSupported) {
            return (Bitmap) dispatch.result;
        }
        SystemClock.elapsedRealtime();
        if (frames == null || frames.size() == 0) {
            return null;
        }
        try {
            // A negative index, such as the -1 held before the first frame, is treated as 0.
            int index = Math.max(0, i);
            Frame firstFrame = frames.get(0);
            int width = firstFrame.i();
            int height = firstFrame.h();
            // Index 0 starts a loop from a blank transparent canvas; any other index draws on the
            // state left by the previous render.
            if (baseBitmap == null || index == 0) {
                baseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            // 取出当前完整帧
            Frame nowFrame = frames.get(index);
            Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas can = new Canvas(temp);
            // The bytes from b() are decoded and copied into a mutable ARGB_8888 bitmap; if
            // decoding yields null, the copy throws and the catch returns null.
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(nowFrame.b(), 0, nowFrame.b().length).copy(Bitmap.Config.ARGB_8888, true);

            can.drawBitmap(baseBitmap, 0, 0, null);
            // For the source blend op, the area the decoded frame will cover at k(), l() is
            // cleared first, so its pixels replace the ones below instead of blending over them.
            switch (nowFrame.a()) {
                case APNG_BLEND_OP_SOURCE:
                    Paint paint = new Paint();
                    paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
                    can.drawRect(nowFrame.k(), nowFrame.l(), nowFrame.k() + bitmap.getWidth(), nowFrame.l() + bitmap.getHeight(), paint);
                    break;
                default:
                    break;
            }
            can.drawBitmap(bitmap, nowFrame.k(), nowFrame.l(), null);
            bitmap.recycle();

            // The dispose op sets what the next frame is drawn on: PREVIOUS keeps baseBitmap as it
            // was before this frame, BACKGROUND uses this image with the j() by e() area at k(),
            // l() cleared, and other values keep this image unchanged.
            switch (nowFrame.d()) {
                case APNG_DISPOSE_OP_PREVIOUS:
                    break;
                case APNG_DISPOSE_OP_BACKGROUND:
                    // The clearing is done on a copy so the returned temp still shows this frame
                    // in full.
                    Bitmap clearedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas clearedCanvas = new Canvas(clearedBitmap);
                    clearedCanvas.drawBitmap(temp, 0, 0, null);
                    Paint clearPaint = new Paint();
                    clearPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
                    clearedCanvas.drawRect(nowFrame.k(), nowFrame.l(), nowFrame.k() + nowFrame.j(), nowFrame.l() + nowFrame.e(), clearPaint);
                    baseBitmap = clearedBitmap;
                    break;
                default:
                    baseBitmap = temp;
                    break;
            }
            // 帧间隔
            frameDuration = (int) nowFrame.c();
            return temp;
        } catch (Exception e) {
            return null;
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        frameCount = frames != null ? frames.size() : 0;
        // Index -1 means nothing has been shown yet, so the first draw() uses firstBitmap.
        frameIndex = -1;
        playedLoops = 0;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void startAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets to before the first frame with a 40 ms delay and calls run() directly, which
        // invalidates to request the first draw.
        if (started && !isRunning()) {
            running = true;
            frameIndex = -1;
            frameDuration = 40;
            FLog.logDebug("startFrameAnimation");
            run();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 32807, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap current;
        // Index 0 and below show firstBitmap; later indexes use the executor's last render, or
        // render on this thread when frameBitmap is still null.
        if (frameIndex <= 0) {
            FLog.logWarn("draw first Bitmap");
            current = firstBitmap;
        } else {
            current = frameBitmap;
            if (current == null) {
                current = renderFrame(frameIndex);
            }
        }
        if (current == null) {
            stop();
            return;
        }
        canvas.drawBitmap(current, null, bounds, paint);
        // With infinite false and loopCount above zero, reaching the count stops playback; stop()
        // clears started, so the block below schedules nothing further.
        if (!infinite && loopCount > 0 && playedLoops >= loopCount) {
            stop();
        }
        // playedLoops is raised inside the argument list, so it counts even though logDebug has an
        // empty body. With three frames, the draw showing index 2 raises it, then frameIndex
        // becomes 3 and wraps to 0.
        if (loopCount > 0 && frameIndex == frameCount - 1) {
            FLog.logDebug("Loop count: %d/%d", ++playedLoops, loopCount);
        }
        if (started) {
            int duration = Math.max(40, frameDuration);
            // The callback fires when the index moves onto the last frame, one draw before that
            // frame is shown.
            if (++frameIndex == frameCount - 1) {
                if (frameEndCallback != null) {
                    frameEndCallback.end();
                }
            }
            // An index still at 0 or below, or past the last frame, becomes 0: from -1 the
            // increment gives 0 and it stays 0.
            if (frameIndex <= 0 || frameIndex > frames.size() - 1) {
                frameIndex = 0;
            }
            // run() is posted after the delay and calls invalidateSelf(), which leads to the next
            // draw().
            scheduleSelf(this, SystemClock.uptimeMillis() + duration);
            // The frame index is captured when the task is submitted.
            final int renderIndex = frameIndex;
            // A shut-down executor rejects new tasks, so a fresh one is built after stop() or
            // hiding.
            if (executor.isShutdown()) {
                executor = Executors.newFixedThreadPool(1, threadFactory);
            }
            executor.submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32813, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The next draw() shows whatever frameBitmap holds at that moment, so it uses
                    // this result only if the task has finished by then.
                    frameBitmap = renderFrame(renderIndex);
                }
            });
        }
    }

    public Bitmap getFirstBitmap() {
        return firstBitmap;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isInfinite() {
        return infinite;
    }


    public void resetFrame() {
        // Makes the next draw() show firstBitmap and continue from index 0.
        frameIndex = -1;
    }

    public void setFrameEndCallback(FrameEndCallback frameEndCallback) {
        this.frameEndCallback = frameEndCallback;
    }

    public ApngDrawable setLoopCount(int loopCount) {
        this.loopCount = loopCount;
        return this;
    }

    public ApngDrawable setInfinite(boolean infinite) {
        this.infinite = infinite;
        return this;
    }

    @Override
    public void onBoundsChange(Rect newBounds) {
        if (PatchProxy.proxy(new Object[]{newBounds}, this, changeQuickRedirect, false, 32808, new Class[]{Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        bounds.set(newBounds);
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Here the loop limit stops playback only when infinite is true; draw() checks the same
        // limit when infinite is false.
        if (infinite && loopCount > 0 && playedLoops >= loopCount) {
            stop();
            return;
        }
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        if (PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, 32809, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (PatchProxy.proxy(new Object[]{cf}, this, changeQuickRedirect, false, 32810, new Class[]{ColorFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Frames are composed on ARGB_8888 bitmaps with cleared transparent areas, so translucency
        // is reported.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), new Byte(restart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32801, new Class[]{Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (dispatch.isSupported) {
            return ((Boolean) dispatch.result).booleanValue();
        }
        boolean changed = super.setVisible(visible, restart);
        FLog.logWarn("setVisible visible:" + visible + " restart:" + restart);
        // Becoming visible starts playback when visibility changed or a restart was asked for;
        // hiding cancels the pending run() and shuts the executor down.
        if (visible) {
            if (restart || changed) {
                startAnimation();
            }
        } else {
            unscheduleSelf(this);
            executor.shutdown();
        }
        return changed;
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        started = true;
        startAnimation();
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        started = false;
        executor.shutdown();
        // playedLoops is reset only when a run() was scheduled, since running is true only then.
        if (isRunning()) {
            playedLoops = 0;
            unscheduleSelf(this);
        }
    }

    @Override
    public void unscheduleSelf(Runnable what) {
        if (PatchProxy.proxy(new Object[]{what}, this, changeQuickRedirect, false, 32805, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every cancel path, including stop() and hiding, passes through here, so running returns
        // to false and startAnimation() can run again.
        running = false;
        super.unscheduleSelf(what);
    }
}

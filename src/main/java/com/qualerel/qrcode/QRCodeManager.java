package com.qualerel.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.qrcode.beep.BeepManager;
import com.qualerel.qrcode.camera.CameraManager;
import com.qualerel.qrcode.view.ViewfinderView;
import com.qualerel.utils.LogCat;

import java.io.IOException;

/**
 * 二维码管理类
 */

public final class QRCodeManager implements SurfaceHolder.Callback {
    /**
     * Expected call order is onResume (creates beepManager), then start (creates cameraManager and
     * viewfinderView), then surface callbacks, then onPause. start needs onResume first, and
     * onPause, surfaceCreated and drawViewfinder need start first. onDestroy ends the bitmap
     * decode thread when the host is destroyed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = QRCodeManager.class.getSimpleName();
    /**
     * 执行者
     */
    private Activity activity;
    /**
     * 执行者对应的ViewfinderView
     */
    private ViewfinderView viewfinderView;
    /**
     * 捕获消息接收器
     */
    private CaptureHandler captureHandler;
    /**
     * 加载解析图片类
     */
    private BitmapHandler bitmapHandler;
    /**
     * 执行者对应的相机管理
     */
    private CameraManager cameraManager;
    /**
     * 是否已有外表面
     */
    private boolean hasSurface;
    /**
     * 解析锁
     */
    private boolean decodeLocked;
    /**
     * 扫描状态回调
     */
    private QRCodeCallback callback;
    /**
     * 蜂鸣管理类
     */
    private BeepManager beepManager;
    /**
     * 扫描配置
     */
    private QRCodeConfig config;

    /**
     * 初始化
     *
     * @param activity 运行程序的activity
     * @param callback 扫描状态回调
     */
    public QRCodeManager(Activity activity, QRCodeCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // 初始化解析图片类
        bitmapHandler = new BitmapHandler(this, null, null, null);
        config = new QRCodeConfig();
    }

    /**
     * 通知扫描二维码初始化camera失败
     */
    private void notifyInitCameraFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onInitCameraFail();
        }
    }

    /**
     * 初始化相机
     *
     * @param surfaceHolder 外表面控制
     */
    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 35159, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null holder passed on from surfaceCreated ends here in this exception, after
        // surfaceCreated has logged it.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A late surfaceCreated after the camera is already open is ignored, so the driver is not
        // opened twice.
        if (cameraManager.isOpen()) {
            LogCat.warn(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Creating the handler starts the preview, which can also throw a
            // RuntimeException.
            if (captureHandler == null) {
                captureHandler = new CaptureHandler(this, null, null, null, cameraManager);
            }
        } catch (IOException ioe) {
            LogCat.logException(TAG, ioe);
            notifyInitCameraFail();
        } catch (RuntimeException e) {
            LogCat.errorWithCause(TAG, "Unexpected error initializing camera", e);
            notifyInitCameraFail();
        }
    }

    /**
     * 解析图片
     *
     * @param bitmap 图片
     */
    public void decodeBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 35154, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bitmapHandler != null) {
            Message.obtain(bitmapHandler, R.id.tcqr__decode_bitmap, bitmap).sendToTarget();
        }
    }

    /**
     * draw相机取景框
     */
    public void drawViewfinder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requires start() to have set viewfinderView.
        viewfinderView.drawViewfinder();
    }

    /**
     * 获取解析图片的handler
     *
     * @return 解析图片的handler
     */
    public Handler getBitmapHandler() {
        return bitmapHandler;
    }

    /**
     * 获取相机管理
     *
     * @return 相机管理
     */
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * 获取捕获消息处理者
     *
     * @return Handler
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    /**
     * 获取取景框
     *
     * @return 取景框
     */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * 解析成功
     *
     * @param rawResult     解析结果
     * @param barcode       相机截图
     * @param scaleFactor   缩放比例
     */
    public void handleDecodeSuccess(Result rawResult, Bitmap barcode, float scaleFactor) {
        if (PatchProxy.proxy(new Object[]{rawResult, barcode, new Float(scaleFactor)}, this, changeQuickRedirect, false, 35160, new Class[]{Result.class, Bitmap.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The first success locks until restartPreviewAfterDelay. Later results, from the camera
        // or a bitmap, are dropped in the meantime.
        if (decodeLocked) {
            // 解析已经加锁
            return;
        } else {
            //加锁
            decodeLocked = true;
        }
        //播放提示音
        beepManager.playBeepSound();
        // Without a callback the lock is released at once, so later results still get through. The
        // beep still plays.
        if (callback != null) {
            callback.onDecodeSuccess(rawResult, barcode, scaleFactor);
        } else {
            //释放锁
            decodeLocked = false;
        }
    }

    /**
     * 载入图片失败
     */
    public void handleDecodeBitmapFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A bitmap failure also sets the lock, so camera results are ignored until
        // restartPreviewAfterDelay.
        if (callback != null) {
            //加锁
            decodeLocked = true;
            callback.onDecodeBitmapFail();
        }
    }

    /**
     * 解析相机失败
     */
    public void handleDecodeCameraFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This leaves the lock alone. Camera failures repeat once per frame, because
        // CaptureHandler requests the next frame each time.
        if (callback != null) {
            callback.onDecodeCameraFail();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 35158, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder == null) {
            LogCat.error(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Only the first surfaceCreated after hasSurface is cleared opens the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here. The camera is released in onPause.
        hasSurface = false;
    }

    /**
     * 执行者执行onResume
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // hasSurface is left as the surface callbacks set it, so after a pause that kept the
        // surface the following start() opens the camera at once.
        // A new BeepManager is created on every resume. onPause closes it.
        beepManager = new BeepManager(activity, config.getBeepConfig());
        //保持屏幕常亮
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * 执行者执行onPause
     *
     * @param surfaceView 外表面
     */
    public void onPause(SurfaceView surfaceView) {
        if (PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 35157, new Class[]{SurfaceView.class}, Void.TYPE).isSupported) {
            return;
        }
        //解析线程或捕获线程可能会持有照相机->在onPause上放开它们
        if (captureHandler != null) {
            //指示处理关闭
            captureHandler.quitSynchronously();
            // Dropped so initCamera2 builds a fresh handler after the next start.
            captureHandler = null;
        }

        // This runs after the capture handler has stopped the preview and the decode thread, so
        // closeDriver below comes last.
        beepManager.close();
        // 关闭相机
        cameraManager.closeDriver();
        // With no surface, the callback is removed so a later surfaceCreated cannot reopen the
        // camera. With a surface present, it stays registered.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
    }

    /**
     * 执行者执行onDestroy，退出解析图片的线程
     */
    public void onDestroy() {
        if (bitmapHandler != null) {
            bitmapHandler.quitSynchronously();
            bitmapHandler = null;
        }
    }

    /**
     * 开始
     *
     * @param viewfinderView 执行者对应的ViewfinderView
     * @param surfaceView    外表面
     */
    public void start(ViewfinderView viewfinderView, SurfaceView surfaceView) {
        if (PatchProxy.proxy(new Object[]{viewfinderView, surfaceView}, this, changeQuickRedirect, false, 35156, new Class[]{ViewfinderView.class, SurfaceView.class}, Void.TYPE).isSupported) {
            return;
        }
        // 初始化相机管理类
        cameraManager = new CameraManager(activity.getApplication());
        // A new CameraManager is created on every start, so a config set before start applies
        // here.
        cameraManager.setScannerConfig(config.getScannerConfig());
        // viewfinderView传入cameraManager
        this.viewfinderView = viewfinderView;
        this.viewfinderView.setCameraManager(cameraManager);
        // Cleared so initCamera2 creates a handler for this new CameraManager instead of reusing
        // the old one.
        captureHandler = null;
        // 设置横竖屏
        activity.setRequestedOrientation(config.getOrientation());
        //开启蜂鸣
        beepManager.prepare();
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // hasSurface is true here only if surfaceCreated has run and surfaceDestroyed has not.
        if (hasSurface) {
            // 外表面已存在，直接初始化相机
            initCamera2(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }
    }

    /**
     * 延时重启预览
     *
     * @param delayMS 延时毫秒
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (PatchProxy.proxy(new Object[]{new Long(delayMS)}, this, changeQuickRedirect, false, 35153, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //解开--解锁
        decodeLocked = false;
        // The lock is released even when no capture handler exists, so bitmap decodes are accepted
        // again.
        if (captureHandler != null) {
            // tcqr__restart_preview requests a frame only while the capture state is SUCCESS.
            captureHandler.sendEmptyMessageDelayed(R.id.tcqr__restart_preview, delayMS);
        }
    }

    /**
     * 扫描二维码配置
     *
     * @param QRCodeConfig 相机配置
     */
    public void setConfig(QRCodeConfig QRCodeConfig) {
        // null is ignored and the previous config is kept. It must be set before onResume and
        // start to take effect.
        if (QRCodeConfig != null) {
            this.config = QRCodeConfig;
        }
    }

    /**
     * 按键是否合法
     *
     * @param keyCode 要判断的按键
     * @param event   按键事件
     * @return 合法返回true, 否则返回false
     */
    public boolean isCameraKey(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_FOCUS;
    }

}

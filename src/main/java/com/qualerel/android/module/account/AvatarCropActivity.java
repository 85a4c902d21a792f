/*
 * Specializes the image cropper for avatars by writing a square crop size and a fixed output size
 * into its own launch intent before the parent's onCreate runs. The crop side is the screen width
 * minus a border on each side, and the output is FINAL_SIZE square. Before cropping,
 * handleBitmapBeforeCrop rotates the bitmap by the angle read for the "fromUri" extra. The
 * remaining overrides only add NBS lifecycle hooks around the parent's behaviour.
 */
package com.qualerel.android.module.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.photo.crop.ImageCropActivity;
import com.qualerel.utils.ui.BitmapUtils;

/**
 * 头像裁剪页面
 */
@NBSInstrumented
public class AvatarCropActivity extends ImageCropActivity {
    /**
     * Margin in pixels left on each side of the crop box; it is subtracted twice from the screen
     * width.
     */
    private static final int CROP_BORDER_SIZE = 120;
    public static final int FINAL_SIZE = 640;
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18510, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // Example: a 1080-pixel-wide screen gives 1080 - 2 × 120 = 840, so the crop box is 840
            // × 840. A screen 240 pixels wide or less gives zero or a negative size.
            int cropSize = MemoryCache.Instance.dm.widthPixels - CROP_BORDER_SIZE * 2;
            // All four sizes are stored as decimal strings, not ints, so any reader must fetch
            // them as strings and parse them.
            getIntent().putExtra("cropWidth", String.valueOf(cropSize));
            getIntent().putExtra("cropHeight", String.valueOf(cropSize));
            getIntent().putExtra("finalWidth", String.valueOf(FINAL_SIZE));
            getIntent().putExtra("finalHeight", String.valueOf(FINAL_SIZE));

            // Called only after the extras are written, so they are already in the intent when the
            // parent's onCreate runs.
            super.onCreate(savedInstanceState);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public Bitmap handleBitmapBeforeCrop(Bitmap bitmap) {
        // Returns the patched bitmap when the proxy result reports isSupported; otherwise it runs
        // the local rotation.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 18511, new Class[]{Bitmap.class}, Bitmap.class);
        if (!result.isSupported) {
            // 获取图片的旋转角度
            int degree = BitmapUtils.readRotationDegrees(getIntent().getStringExtra("fromUri"));
            // 将图片按照指定的角度进行旋转
            return BitmapUtils.rotate(bitmap, degree);
        } else {
            return (Bitmap) result.result;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance()
                .activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
                getClass().getName());
        super.onStop();
    }
}

/*
 * Measures a texture view from the camera frame size passed in through setCameraSize. Until a
 * positive camera width is set, it measures like a plain texture view. After that, it passes the
 * parent's available size and the camera size to CameraParameterConfig and forces the two returned
 * values as its exact width and height.
 */
package com.qualerel.recognition.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.recognition.util.CameraParameterConfig;

public class ScanTextureView extends TextureView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int mCameraWidth;
    private int mCameraHeight;

    public ScanTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 35439, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mCameraWidth > 0) {
            // find parents' size
            int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
            // Index 0 is taken as the width and index 1 as the height, and both are applied as
            // exact specs below.
            int[] scaleSizes = CameraParameterConfig.INSTANCE.computeFittedViewSize(width, height, mCameraWidth, mCameraHeight);
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(scaleSizes[0], View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(scaleSizes[1], View.MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setCameraSize(int cameraWidth, int cameraHeight) {
        // The size is only stored here and no new layout is requested, so it takes effect from the
        // next measure pass.
        mCameraWidth = cameraWidth;
        mCameraHeight = cameraHeight;
    }
}

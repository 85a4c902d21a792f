/*
 * Runs a full-screen camera screen for photographing a certificate and hands the chosen image back
 * to the activity that launched it. Each resume opens the camera and gives it to a
 * PassportSurfaceView for preview, and each pause releases it. A tap on the take button goes
 * through takePicture, the JPEG callback, saveBitmap (loading dialog and storage permission
 * request) and savePhoto on a worker thread, whose result reaches mHandler on the UI thread to
 * swap the take button for use and retake. The isSaveToTakePicture flag blocks a second capture
 * until the JPEG arrives or the activity pauses. Each method first asks PatchProxy and returns
 * early when that call reports isSupported.
 */
package com.qualerel.android.module.recognition.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.photo.PhotoPickerActivity;
import com.qualerel.android.module.recognition.R;
import com.qualerel.android.module.recognition.view.PassportSurfaceView;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.permission.PermissionListener;
import com.qualerel.track.Track;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.ui.BitmapUtils;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.dialog.CommonDialogFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 证件拍照活动类
 */
@NBSInstrumented
public class PassportTakePhotoActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Static field handed to PatchProxy.proxy at the top of each method; each nested callback
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra key used in both directions: the caller puts the target File under it, and the result
     * intent carries the file that holds the chosen picture back under the same key.
     */
    public static final String EXTRA_CERTIFICATE_IMAGE = "certificate_image";
    /**
     * Boolean extra read in initBundle; if it is absent getBoolean yields false and init keeps the
     * album button hidden.
     */
    public static final String EXTRA_IS_SHOW_ALBUM = "isShowAlbum";
    /**
     * SAVE_SUCCESS and SAVE_FAILURE are the what codes the save thread sends to mHandler, which
     * treats every message except SAVE_FAILURE, including a null one, as success.
     */
    private static final int SAVE_SUCCESS = 0;
    private static final int SAVE_FAILURE = 1;
    /**
     * Built on the first save and reused; not cancelable, so it stays up until mHandler dismisses
     * it.
     */
    private LoadingDialog savingPicDialog;
    private FrameLayout cameraContainer;

    private PassportSurfaceView mSurfaceView;
    private ImageView mCloseScan;
    private TextView mTakePhotoView;
    private TextView mUsePic;
    private TextView mRetakePic;
    /**
     * Holds the rotated capture or the decoded album photo; usePic returns a result only when it
     * is non-null.
     */
    private Bitmap mBitmap;
    /**
     * Destination file from the launching intent, replaced by the picked file in onActivityResult
     * and sent back in the result.
     */
    private File mFilePath;
    private TextView tv_choose_album;
    private boolean isShowAlbum;
    /**
     * Request code for the picker started in gotoPhotoPicker and matched in onActivityResult.
     */
    private final int REQUEST_CODE_PHOTO_PICKED = 6789;
    /**
     * Set in onDestroy so that saveBitmap does not show the dialog on a destroyed activity.
     */
    private boolean isDestroyed;
    /**
     * One generator for the whole activity, created by the first shutter callback and released in
     * onDestroy.
     */
    private ToneGenerator shutterTone;
    /**
     * 保存图片操作
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 27100, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg != null && msg.what == SAVE_FAILURE) {
                UiKit.showShortToast("保存失败", mActivity);
                mTakePhotoView.setVisibility(View.GONE);
                mRetakePic.setVisibility(View.VISIBLE);
                if (savingPicDialog != null && savingPicDialog.isShowing()) {
                    savingPicDialog.dismiss();
                }
            } else {
                UiKit.showShortToast("保存成功", mActivity);
                mTakePhotoView.setVisibility(View.GONE);
                mUsePic.setVisibility(View.VISIBLE);
                mRetakePic.setVisibility(View.VISIBLE);
                if (savingPicDialog != null && savingPicDialog.isShowing()) {
                    savingPicDialog.dismiss();
                }
            }

        }
    };

    /**
     * Launches this screen for a result. The File goes in as a Serializable extra that initBundle
     * reads back, and the answer arrives in the caller's onActivityResult with the same
     * requestCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode, File picturePath, boolean isShowAlbum) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), picturePath, new Byte(isShowAlbum ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 27078, new Class[]{Activity.class, Integer.TYPE, File.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, PassportTakePhotoActivity.class);
        intent.putExtra(EXTRA_CERTIFICATE_IMAGE, picturePath); //保存证件照的路径
        intent.putExtra(EXTRA_IS_SHOW_ALBUM, isShowAlbum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Set after super.onDestroy so any later saveBitmap skips showing its dialog.
        isDestroyed = true;
        // The null check covers an activity that never fired a shutter; nulling it keeps release
        // from running twice.
        if (shutterTone != null) {
            shutterTone.release();
            shutterTone = null;
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // The preview lets go of the camera first, so its surfaceDestroyed does not stop a released
        // camera. onResume opens it again; a picture still in flight is dropped with it.
        if (mSurfaceView != null) {
            mSurfaceView.refreshCamera(null);
        }
        releaseCamera();
        // Re-arms the take button, since a capture cut off by the release never reaches the JPEG
        // callback that would reset the flag.
        isSaveToTakePicture = true;
    }

    /**
     * Runs from onCreate before onResume opens the camera, so the surface view is built while
     * mCamera is still null and gets the real camera later through refreshCamera in initCamera.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without the camera feature it returns before building the preview or wiring any button.
        if (!hasCamera()) {
            UiKit.showShortToast("您的相机不可用，请检查", mActivity);
            return;
        }

        // 设置容器
        cameraContainer = (FrameLayout) findViewById(R.id.fl_cruise_camera);
        mSurfaceView = new PassportSurfaceView(mActivity, mCamera);
        cameraContainer.addView(mSurfaceView);
        // 控件注册事件
        mCloseScan = (ImageView) findViewById(R.id.iv_close_scan);
        mUsePic = (TextView) findViewById(R.id.camera_ensure);
        mRetakePic = (TextView) findViewById(R.id.camera_retake);
        mTakePhotoView = (TextView) findViewById(R.id.camera_take);
        tv_choose_album = (TextView) findViewById(R.id.tv_choose_album);
        // Depends on initBundle having run first to fill isShowAlbum.
        tv_choose_album.setVisibility(isShowAlbum ? View.VISIBLE : View.GONE);
        mTakePhotoView.setOnClickListener(this);
        mCloseScan.setOnClickListener(this);
        mUsePic.setOnClickListener(this);
        mRetakePic.setOnClickListener(this);
        tv_choose_album.setOnClickListener(this);
        // 设置界面状态
        mCloseScan.setVisibility(View.VISIBLE);
        mTakePhotoView.setVisibility(View.VISIBLE);
        mUsePic.setVisibility(View.GONE);
        mRetakePic.setVisibility(View.GONE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests a shutter callback and a JPEG callback, with no raw callback; returns without
     * capturing when no camera is held, as after initCamera found the camera unusable.
     */
    private void takePicture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27089, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(new Camera.ShutterCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Per-callback reference, pointed at the activity-wide shutterTone the first time
            // onShutter runs.
            public ToneGenerator toneGenerator = null;

            @Override
            public void onShutter() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27101, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // Created lazily and shared by all shutter callbacks, so one generator serves the
                // whole activity.
                if (toneGenerator == null) {
                    if (shutterTone == null) {
                        shutterTone = new ToneGenerator(AudioManager.STREAM_MUSIC, 0);
                    }
                    toneGenerator = shutterTone;
                }
                toneGenerator.startTone(28);
            }
        }, null, new Camera.PictureCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 27102, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The flag is reset as soon as the camera delivers the JPEG, while the file is
                // still being written on the save thread.
                saveBitmap(data);
                isSaveToTakePicture = true;
            }
        });

    }

    /**
     * Shows the blocking dialog, then asks for storage read and write permission with request code
     * 1; the save itself starts only from the listener once the permission result comes back.
     */
    private void saveBitmap(final byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 27090, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Built lazily so repeated captures reuse the same dialog and its text.
        if (savingPicDialog == null) {
            savingPicDialog = new LoadingDialog(mActivity);
            savingPicDialog.setCancelable(false);
            savingPicDialog.setLoadingText("正在保存图片");
        }
        if (!isDestroyed) {
            savingPicDialog.showdialog();
        }
        requestPermissionsByClick(mActivity, new String[]
                        {Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1, new PermissionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 27103, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
                            return;
                        }
                        savePhoto(data);
                    }
                });

    }

    /**
     * 利用线程保存图片。
     */
    private void savePhoto(final byte[] data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 27091, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Decoding, rotating and compressing a full-size JPEG run on a new thread to keep them off
        // the UI thread; the outcome reaches the views only through mHandler.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27104, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The raw JPEG keeps the sensor orientation, so it is turned by the same angle the
                // preview uses. For a back camera with sensor orientation 90 in portrait (display
                // rotation 0) the angle is (90 - 0 + 360) % 360 = 90, and a 1600x1200 frame
                // becomes 1200x1600.
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
                Matrix matrix = new Matrix();
                matrix.postRotate(getCameraDisplayOrientation());
                // Filter set to true smooths the resampled pixels; mBitmap is assigned before the
                // write, and the message sent afterwards decides which buttons appear.
                mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                try {
                    // Only an IOException leads to SAVE_FAILURE; the compressed JPEG goes to the
                    // caller's mFilePath.
                    BitmapUtils.saveBitmap(mBitmap, Bitmap.CompressFormat.JPEG, mFilePath);
                    mHandler.sendEmptyMessage(SAVE_SUCCESS);
                } catch (IOException e) {
                    mHandler.sendEmptyMessage(SAVE_FAILURE);
                }
            }
        }).start();
    }

    @Override
    public void onRestart() {
        // Brackets super.onRestart with the NBS begin and end calls.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Index passed to both Camera.open and Camera.getCameraInfo, so the preview and the angle math
     * refer to the same camera.
     */
    private int cameraId = 0;
    // 相机对象
    private Camera mCamera = null;

    /**
     * 设置相机预览方向
     */
    private void setCameraOrientation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27083, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Combines the sensor mount angle with the display rotation. Front camera: add, then
        // negate to undo the mirror, e.g. sensor 270 and display 90 give (270 + 90) % 360 = 0,
        // then (360 - 0) % 360 = 0. Back camera: subtract, e.g. sensor 90 and display 270 give (90
        // - 270 + 360) % 360 = 180.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = getCameraOrientation();

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        // This turns only the preview; the JPEG bytes stay unrotated, which is why savePhoto
        // rotates the bitmap itself.
        mCamera.setDisplayOrientation(result);
    }

    /**
     * 获得相机旋转方向
     */
    public int getCameraOrientation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27084, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // Maps the display's Surface rotation constant to degrees; any value outside the three
        // listed cases gives 0.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * 获得相机旋转值
     */
    public int getCameraDisplayOrientation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27092, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // Uses the same formula as setCameraOrientation but returns the angle instead of applying
        // it. Any exception, such as getCameraInfo rejecting cameraId, yields 0 and the picture is
        // saved unrotated.
        int degress = 0;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }

            int result;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;  // compensate the mirror
            } else {  // back-facing
                result = (info.orientation - degrees + 360) % 360;
            }
            degress = result;
        } catch (Exception e) {
            degress = 0;
        }
        return degress;
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27081, new Class[0], Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }

        super.onResume();
        // Reopens the camera on every resume, pairing with the release in onPause.
        initCamera();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 初始化相机
     */
    private void initCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops any camera this activity still holds so Camera.open can succeed, as when retake
        // calls here with the old camera open.
        releaseCamera();
        // On a failed probe a dialog asks the user to check camera permission, and mCamera stays
        // null because it was just released.
        if (!isCameraCanUse()) {
            CommonDialogFactory.createSingleButtonDialog(mActivity, "无法获取摄像头数据，请检查是否已经打开摄像头权限。", "确定").show();
            return;
        }

        mCamera = Camera.open(cameraId);
        // The view gets the camera before the preview size, orientation and focus mode are set.
        mSurfaceView.refreshCamera(mCamera);
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        if (size != null) {
            mSurfaceView.setCameraSize(size.width, size.height);
        }
        setCameraOrientation();
        setAutoFocusMode();
    }

    /**
     * 释放相机
     */
    private void releaseCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27087, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 相机是否可调用
     */
    public static boolean isCameraCanUse() {
        // Counts the camera usable only if open, getParameters and setParameters all succeed; any
        // exception, such as a camera already in use, gives false. The probe camera is released on
        // both paths so the real open that follows can get it.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27086, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }

        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    private void setAutoFocusMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27085, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Needs an open mCamera, so it runs only at the end of initCamera.
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) {
            return;
        }

        List<String> focusModes = parameters.getSupportedFocusModes();
        // Leaves the parameters unchanged when the camera reports no focus modes.
        if (ListUtils.isEmpty(focusModes)) {
            return;
        }

        String focusMode = null;
        // Three listed device models get continuous-picture focus when offered; other devices
        // prefer continuous-video, then auto. If none applies focusMode stays null and
        // setParameters is skipped.
        if ((Build.MODEL.startsWith("GT-I950") || Build.MODEL.endsWith("SCH-I959") || Build.MODEL
                        .endsWith("MEIZU MX3"))
                && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
        }

        if (!TextUtils.isEmpty(focusMode)) {
            parameters.setFocusMode(focusMode);
            mCamera.setParameters(parameters);
        }
    }

    /**
     * 判断设备是否有摄像头
     */
    private boolean hasCamera() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27098, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        // Checks only the FEATURE_CAMERA flag; unlike isCameraCanUse it never opens the camera.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gate for the take button: true at start, cleared when a capture starts, set again by the
     * JPEG callback and by onPause.
     */
    private boolean isSaveToTakePicture = true;

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket every path, including the early return.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27093, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;

        }

        if (v == mTakePhotoView) {
            // 如果正在保存的话禁止拍照
            if (isSaveToTakePicture) {
                takePicture();
                isSaveToTakePicture = false;
            }
        } else if (v == mUsePic) {
            usePic();
        } else if (v == mRetakePic) {
            // Restores the starting layout and calls initCamera, which releases and reopens the
            // camera so a new preview starts.
            mTakePhotoView.setVisibility(View.VISIBLE);
            mUsePic.setVisibility(View.GONE);
            mRetakePic.setVisibility(View.GONE);
            initCamera();
        } else if (v == mCloseScan) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            finish();
        } else if (v == tv_choose_album) {
            gotoPhotoPicker();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 使用图片
     */
    private void usePic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A tap before any capture or pick has set mBitmap is ignored. The result carries the
        // file, not the bitmap.
        if (mBitmap != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_CERTIFICATE_IMAGE, mFilePath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    private void initBundle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27080, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // With no extras mFilePath stays null and isShowAlbum stays false.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // Read back with getSerializable because startActivityForResult stored the File as a
        // Serializable.
        mFilePath = (File) extras.getSerializable(EXTRA_CERTIFICATE_IMAGE);
        isShowAlbum = extras.getBoolean(EXTRA_IS_SHOW_ALBUM);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before setContentView, and initBundle must run before init,
        // which reads isShowAlbum.
        NBSTraceEngine.startTracing(this.getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27079, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.recognition_passport_camera_activity);
        initBundle();
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onStart() {
        // onStart and onStop report the activity to NBSApplicationStateMonitor before calling
        // super.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    private void gotoPhotoPicker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the album tap with Track, then opens the picker for a single photo; both picker
        // extras are passed as the string "1".
        Track.getInstance(mActivity).trackActivity(mActivity, "a_1072", "cylk_hz_photo");
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("maxNum", "1");
        intent.putExtra("closeCameraFunction", "1");
        startActivityForResult(intent, REQUEST_CODE_PHOTO_PICKED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 27096, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the picker is handled. The first selected path replaces
        // mFilePath and is decoded into mBitmap so usePic accepts it and returns at once, with no
        // rotation and no copy into the caller's file.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PHOTO_PICKED) {
            ArrayList<String> selectedPhotos = data.getStringArrayListExtra("selectedPhotos");
            if (!ListUtils.isEmpty(selectedPhotos)) {
                mFilePath = new File(selectedPhotos.get(0));
                mBitmap = NBSBitmapFactoryInstrumentation.decodeFile(selectedPhotos.get(0));
                usePic();
            }
        }
    }
}

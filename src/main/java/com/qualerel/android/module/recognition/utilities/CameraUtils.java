/*
 * Drives one legacy android.hardware.Camera for a capture screen. openCamera releases any held
 * camera, then probes it by opening and closing once. After that it opens the camera for real and
 * sets preview and picture sizes, display orientation and focus mode. If the probe fails, it shows
 * a dialog whose button finishes the activity. The preview uses getCamera and getPreviewSize,
 * takePicture plays a beep and hands the JPEG to the caller, and releaseCamera frees the device.
 * The context must be an Activity, because rotation lookup and dialog dismissal cast it.
 */
package com.qualerel.android.module.recognition.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.recognition.R;
import com.qualerel.recognition.util.CameraParameterConfig;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.ui.WindowUtils;
import com.qualerel.widget.dialog.CommonDialogFactory;

import java.util.List;

public class CameraUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until openCamera succeeds and again after releaseCamera. configureCameraSize,
     * setFocusMode and setDisplayOrientation dereference it, so they need an open camera.
     */
    private Camera camera = null;
    /**
     * Never reassigned in this class, so camera 0 is the one probed and opened.
     */
    private int cameraId = 0;
    /**
     * Set by configureCameraSize from the supported preview sizes.
     */
    private Camera.Size previewSize = null;
    /**
     * Created on the first shutter event and shared by every later shot from this instance.
     */
    private ToneGenerator shutterTone = null;
    private final Context context;

    public CameraUtils(Context context) {
        this.context = context;
    }

    public Camera getCamera() {
        return camera;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public boolean hasCameraFeature() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27109, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            // FEATURE_CAMERA reports a camera facing away from the screen.
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        }
    }

    public void openCamera() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27110, new Class[]{}, void.class).isSupported) {
            return;
        }
        // Releasing first keeps this object from holding two instances, and frees the device so
        // the probe below can open it.
        releaseCamera();
        // The probe closes its own instance, so the camera is opened a second time here before
        // being configured.
        if (tryOpenCamera()) {
            camera = Camera.open(cameraId);
            configureCameraSize();
            setDisplayOrientation();
            setFocusMode();
        } else {
            CommonDialogFactory.createSingleButtonDialogWithListener(context, context.getString(R.string.recognition_camera_error), context.getString(R.string.recognition_ensure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27118, new Class[]{View.class}, void.class).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    ((Activity) context).finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).show();
        }
    }

    /**
     * Returns true only if opening and a get/set round trip of the parameters succeed. Any
     * exception, such as the camera being busy or permission missing, gives false. The temporary
     * instance is always released, leaving the device free for openCamera.
     */
    private boolean tryOpenCamera() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27116, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            boolean result;
            Camera tempCamera = null;
            try {
                tempCamera = Camera.open(cameraId);
                Camera.Parameters parameters = tempCamera.getParameters();
                tempCamera.setParameters(parameters);
                result = true;
            } catch (Exception e) {
                result = false;
            }
            if (tempCamera != null) {
                tempCamera.release();
            }
            return result;
        }
    }

    public void releaseCamera() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27117, new Class[]{}, void.class).isSupported) {
            return;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    private void setFocusMode() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27115, new Class[]{}, void.class).isSupported) {
            return;
        }
        String focusMode = null;
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return;
        }

        // Without any supported focus modes, or without parameters, the driver default is left in
        // place.
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (ListUtils.isEmpty(focusModes)) {
            return;
        }
        String model = Build.MODEL;
        // On models matching these names, continuous-picture is preferred when supported.
        // Otherwise the order is continuous-video, then auto. Example: a device offering auto and
        // continuous-video gets continuous-video.
        if ((model.startsWith("GT-I950") || model.endsWith("SCH-I959") || model.endsWith("MEIZU MX3")) && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
        }
        if (!TextUtils.isEmpty(focusMode)) {
            parameters.setFocusMode(focusMode);
            camera.setParameters(parameters);
        }
    }

    /**
     * Converts the Surface rotation constant of the activity's display into degrees, treating
     * unknown values as 0.
     */
    private int getDisplayRotation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27114, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_90:
                    return 90;
                case Surface.ROTATION_180:
                    return 180;
                case Surface.ROTATION_270:
                    return 270;
                case Surface.ROTATION_0:
                default:
                    return 0;

            }
        }
    }

    private void setDisplayOrientation() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27113, new Class[]{}, void.class).isSupported) {
            return;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int degrees = getDisplayRotation();
        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: for sensor 270 and display 90, (270+90)%360 = 0, and the mirror step
            // gives (360-0)%360 = 0.
            result = (cameraInfo.orientation + degrees) % 360;
            // compensate the mirror, 镜面矫正
            result = (360 - result) % 360;
        } else {
            // Back camera: for sensor 90 and display 90, (90-90+360)%360 = 0; adding 360 keeps the
            // result non-negative before the modulo.
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public void configureCameraSize() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27111, new Class[]{}, void.class).isSupported) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        int width = WindowUtils.getScreenWidth(context);
        // Width over height of the screen, for example 1080 by 2340 gives about 0.46, is the shape
        // both size choices aim for.
        float ratio = width * 1.0f / WindowUtils.getScreenHeight(context);
        // The preview size is kept in the field so the preview surface can be sized to match.
        previewSize = CameraParameterConfig.INSTANCE.chooseSizeByWidth(parameters.getSupportedPreviewSizes(), width, ratio);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        Camera.Size pictureSize = CameraParameterConfig.INSTANCE.chooseSizeByHeight(parameters.getSupportedPictureSizes(), width, ratio);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        camera.setParameters(parameters);
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 27112, new Class[]{Camera.PictureCallback.class}, void.class).isSupported) {
            return;
        }
        // A no-op when no camera is open, so calling it before openCamera or after releaseCamera
        // is harmless.
        if (camera == null) {
            return;
        }
        camera.takePicture(new Camera.ShutterCallback() {
            // A new callback is built per shot; it reuses one tone generator, created lazily and
            // kept by this instance.
            public ToneGenerator toneGenerator = null;

            @Override
            public void onShutter() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27119, new Class[]{}, void.class).isSupported) {
                    return;
                }
                if (toneGenerator == null) {
                    if (shutterTone == null) {
                        // Music stream at minimum volume; reusing this generator avoids allocating
                        // a new one per photo.
                        shutterTone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MIN_VOLUME);
                    }
                    toneGenerator = shutterTone;
                }
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2);
            }
        }, null, callback);
    }
}

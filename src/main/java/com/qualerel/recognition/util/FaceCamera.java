/*
 * Manages one android.hardware.Camera for a face-detection preview. startCamera opens a camera by
 * id, picks the landscape preview size closest in area to 640x480 and sets the display
 * orientation. The camera field it fills is then used by startPreview, setPreviewCallback,
 * getPreviewLayoutParams and releaseCamera, so startCamera must succeed first.
 * convertPreviewToBitmap turns a raw preview frame into a portrait bitmap whose longer side is at
 * most 800 px. The layout methods size a preview view from FaceScreen's static screen metrics,
 * which FaceScreen.initScreenMetrics must fill beforehand.
 */
package com.qualerel.recognition.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @description: 动态人脸检测相机
 */
@NBSInstrumented
public class FaceCamera {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by startCamera and nulled by releaseCamera. Every method that reads it checks for null
     * except getPreviewLayoutParams.
     */
    public Camera camera;
    /**
     * 当前使用的摄像头 id，默认为 1
     */
    public int cameraId = 1;
    /**
     * The chosen preview size in the camera's landscape orientation, so previewWidth is greater
     * than previewHeight; startCamera and configureCameraPreview write it.
     */
    public int previewHeight;
    public int previewWidth;

    private Camera.Size findBestPreviewSize(Camera.Parameters camPara, final int screenWidth, final int screenHeight) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{camPara, new Integer(screenWidth), new Integer(screenHeight)}, this, changeQuickRedirect, false, 35345, new Class[]{Camera.Parameters.class, Integer.TYPE, Integer.TYPE}, Camera.Size.class);
        if (patchProxyResult.isSupported) {
            return (Camera.Size) patchProxyResult.result;
        }
        // Only sizes wider than they are tall are kept, so square or portrait entries are never
        // chosen; if none remain, get(0) throws IndexOutOfBoundsException.
        List<Camera.Size> previewSizes = camPara.getSupportedPreviewSizes();
        List<Camera.Size> tempSizes = new ArrayList<>();
        for (Camera.Size size : previewSizes) {
            if (size.width > size.height) {
                tempSizes.add(size);
            }
        }
        Collections.sort(tempSizes, new Comparator<Camera.Size>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.util.Comparator
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 35352, new Class[]{Camera.Size.class, Camera.Size.class}, Integer.TYPE);
                if (patchProxyResult2.isSupported) {
                    return ((Integer) patchProxyResult2.result).intValue();
                }
                // Sorts in ascending order of how far each area is from the target area, so the
                // first entry is the closest. For a 640x480 target (area 307200), 640x480 scores 0
                // and 800x600 scores 172800. Only area counts, so a portrait target such as
                // 1080x1920 works the same as its landscape form.
                return Math.abs((lhs.width * lhs.height) - (screenWidth * screenHeight)) - Math.abs((rhs.width * rhs.height) - (screenWidth * screenHeight));
            }
        });
        return tempSizes.get(0);
    }

    private static boolean hasCameraFacing(final int facing) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(facing)}, null, changeQuickRedirect, true, 35351, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Camera.getNumberOfCameras and getCameraInfo need API level 9, so older systems report no
        // camera.
        if (getSdkVersion() < 9) {
            return false;
        }
        int num = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < num; i++) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing) {
                return true;
            }
        }
        return false;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean hasFrontCamera() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35350, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // 1 is Camera.CameraInfo.CAMERA_FACING_FRONT.
        return hasCameraFacing(1);
    }

    public static boolean isCameraUsable() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 35341, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean isUsable = true;
        Camera mCamera = null;
        try {
            // Opening the default camera and writing back its own parameters fails if the camera
            // is absent or held elsewhere. Any exception counts as unusable, and the camera is
            // released either way so the probe leaves it free.
            mCamera = Camera.open();
            mCamera.setParameters(mCamera.getParameters());
        } catch (Exception e) {
            isUsable = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return isUsable;
    }

    public void setPreviewCallback(Camera.PreviewCallback cb) {
        if (PatchProxy.proxy(new Object[]{cb}, this, changeQuickRedirect, false, 35342, new Class[]{Camera.PreviewCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Camera camera = this.camera;
        if (camera != null) {
            camera.setPreviewCallback(cb);
        }
    }

    public void releaseCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Camera camera = this.camera;
        if (camera != null) {
            // The callback is removed before the preview stops and the camera is released, so no
            // frame reaches it afterwards; nulling the field makes later calls here do nothing.
            camera.setPreviewCallback(null);
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }

    public Bitmap convertPreviewToBitmap(byte[] rawBytes, Camera camera, boolean isFrontCamera) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rawBytes, camera, new Byte(isFrontCamera ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35348, new Class[]{byte[].class, Camera.class, Boolean.TYPE}, Bitmap.class);
        if (patchProxyResult.isSupported) {
            return (Bitmap) patchProxyResult.result;
        }
        // Size and format come from the camera's current parameters, so rawBytes must be a frame
        // captured with those settings.
        int width = camera.getParameters().getPreviewSize().width;
        int height = camera.getParameters().getPreviewSize().height;
        int format = camera.getParameters().getPreviewFormat();
        YuvImage yuvImage = new YuvImage(rawBytes, format, width, height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compressing to JPEG at quality 80 and decoding it back gives an RGB Bitmap from the YUV
        // frame.
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 80, baos);
        byte[] rawImage = baos.toByteArray();
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(rawImage, 0, rawImage.length);
        Matrix matrix = new Matrix();
        matrix.reset();
        // The front camera's frame is turned by -90 degrees and the back camera's by 90, which
        // turns a landscape frame into portrait.
        if (isFrontCamera) {
            matrix.setRotate(-90.0f);
        } else {
            matrix.setRotate(90.0f);
        }
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Bitmap rotatedCopy = rotated.copy(Bitmap.Config.ARGB_8888, true);
        int size = rotatedCopy.getHeight() > rotatedCopy.getWidth() ? rotatedCopy.getHeight() : rotatedCopy.getWidth();
        // Shrinks the bitmap so its longer side becomes 800 px. A 1280x720 frame rotated to
        // 720x1280 gives scale 1.6 and a 450x800 result; frames whose longer side is 800 or less
        // come back unscaled.
        float scale = size / 800.0f;
        if (scale > 1.0f) {
            return Bitmap.createScaledBitmap(rotatedCopy, (int) (rotatedCopy.getWidth() / scale), (int) (rotatedCopy.getHeight() / scale), false);
        }
        return rotatedCopy;
    }

    public int getCameraDisplayOrientation(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 35349, new Class[]{Activity.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Uses the cameraId field, which is why startCamera assigns that field before calling this
        // method.
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // Display rotation values 0 to 3 map to 0, 90, 180 and 270 degrees; any other value stays
        // at 0.
        switch (rotation) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
        }
        // Front camera (facing 1) with orientation 270 at rotation 0 gives (360 - 270) % 360 = 90.
        // A back camera with orientation 90 at display rotation 90 gives (90 - 90 + 360) % 360 =
        // 0.
        if (info.facing == 1) {
            return (360 - ((info.orientation + degrees) % 360)) % 360;
        }
        return ((info.orientation - degrees) + 360) % 360;
    }

    public Camera openCamera(int id) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 35346, new Class[]{Integer.TYPE}, Camera.class);
        if (patchProxyResult.isSupported) {
            return (Camera) patchProxyResult.result;
        }
        Camera mCamera = null;
        try {
            // Any failure yields null. The opened camera is returned to the caller but not stored
            // in the camera field.
            mCamera = Camera.open(id);
        } catch (Exception e) {
        }
        return mCamera;
    }

    public RelativeLayout.LayoutParams getPreviewLayoutParams() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35340, new Class[0], RelativeLayout.LayoutParams.class);
        if (patchProxyResult.isSupported) {
            return (RelativeLayout.LayoutParams) patchProxyResult.result;
        }
        Camera.Size pictureSize = camera.getParameters().getPreviewSize();
        // The landscape preview is shown in portrait, so its height is matched to the screen width
        // and its width to the screen height. Taking the smaller ratio keeps the aspect ratio and
        // fits both sides: a 1080x2340 screen with a 640x480 preview gives ratios 2.25 and about
        // 3.66, so 1080x1440.
        float widthRatio = (FaceScreen.screenWidth * 1.0f) / pictureSize.height;
        float heightRatio = (FaceScreen.screenHeight * 1.0f) / pictureSize.width;
        float normalizeRatio = Math.min(widthRatio, heightRatio);
        // These locals shadow the fields of the same names; the fields are not changed here.
        int previewWidth = (int) (pictureSize.height * normalizeRatio);
        int previewHeight = (int) (pictureSize.width * normalizeRatio);
        return new RelativeLayout.LayoutParams(previewWidth, previewHeight);
    }

    public RelativeLayout.LayoutParams configureCameraPreview(Camera camera) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{camera}, this, changeQuickRedirect, false, 35347, new Class[]{Camera.class}, RelativeLayout.LayoutParams.class);
        if (patchProxyResult.isSupported) {
            return (RelativeLayout.LayoutParams) patchProxyResult.result;
        }
        Camera.Parameters camPara = camera.getParameters();
        Camera.Size pictureSize = findBestPreviewSize(camPara, FaceScreen.screenWidth, FaceScreen.screenHeight);
        camPara.setPreviewSize(pictureSize.width, pictureSize.height);
        this.previewWidth = pictureSize.width;
        this.previewHeight = pictureSize.height;
        camera.setParameters(camPara);
        // Width divided by ratio gives back roughly the preview height, for example about 720 for
        // 1280x720. The int cast truncates, so float rounding can leave one pixel less.
        float ratio = (float) pictureSize.width / pictureSize.height;
        int width = pictureSize.width;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width / ratio));
        // Rule 14 is RelativeLayout.CENTER_HORIZONTAL.
        params.addRule(14);
        return params;
    }

    public Camera startCamera(Activity mActivity, int cameraId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mActivity, new Integer(cameraId)}, this, changeQuickRedirect, false, 35339, new Class[]{Activity.class, Integer.TYPE}, Camera.class);
        if (patchProxyResult.isSupported) {
            return (Camera) patchProxyResult.result;
        }
        try {
            this.cameraId = cameraId;
            camera = Camera.open(cameraId);
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            Camera.Parameters camPara = camera.getParameters();
            // The target size here is a fixed 640x480, not the screen size.
            Camera.Size pictureSize = findBestPreviewSize(camera.getParameters(), 640, 480);
            camPara.setPreviewSize(pictureSize.width, pictureSize.height);
            this.previewWidth = pictureSize.width;
            this.previewHeight = pictureSize.height;
            // The display orientation comes from the cameraId assigned above. Any exception from
            // opening or configuring the camera returns null.
            camera.setDisplayOrientation(getCameraDisplayOrientation(mActivity));
            camera.setParameters(camPara);
            return camera;
        } catch (Exception e) {
            return null;
        }
    }

    public void startPreview(SurfaceTexture surfaceTexture) {
        if (PatchProxy.proxy(new Object[]{surfaceTexture}, this, changeQuickRedirect, false, 35343, new Class[]{SurfaceTexture.class}, Void.TYPE).isSupported) {
            return;
        }
        Camera camera = this.camera;
        if (camera != null) {
            try {
                // If setPreviewTexture throws IOException, the stack trace is printed and the
                // preview is not started.
                camera.setPreviewTexture(surfaceTexture);
                this.camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Saves a bitmap as a full-quality JPEG in the shared pictures directory on a worker thread and
 * registers it with the media store. When asked, it then uploads a downscaled, Base64-encoded copy
 * of that saved file to a web service. saveImage stores the bitmap and upload flag, shows the
 * loading dialog and starts SaveImageRunnable. The runnable records the file path in imagePath and
 * posts its result to the UI thread, where the constructor's listener either shows a toast or
 * calls uploadImage. uploadImage reads imagePath back and sends the request through a shared
 * TaskWrapper; requestListener then clears the request state, closes the dialog and reports to
 * OnImageHelpResultListener.
 */
package com.qualerel.android.module.screenshot.doodle;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.screenshot.entity.obj.ImageUpLoadStreamObject;
import com.qualerel.android.module.screenshot.entity.obj.ImageUploadUrlObject;
import com.qualerel.android.module.screenshot.entity.reqbody.ImageUploadReqbody;
import com.qualerel.android.module.screenshot.entity.resbody.ImageUploadResbody;
import com.qualerel.android.module.screenshot.entity.webservice.ScreenShotParameter;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.BitmapUtils;
import com.qualerel.utils.ui.UiKit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 图片助手,用于保存与上传图片
 */
public class DoodleImageHelper {
    /**
     * Every method here first asks PatchProxy.proxy with this redirect; when the returned result
     * is supported, the method returns at once (with the proxy's result if it has one) and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 当前执行的上下文参数
    private Context context;
    // 消息监听器
    private OnImageHelpResultListener resultListener;
    /**
     * Shown by saveImage and kept open through the upload; closed when a save fails, when a save
     * needs no upload, or when the upload ends in any way.
     */
    private LoadingDialog loadingDialog;
    /**
     * One instance is reused for every save; because saveImage refuses to start while saving is
     * true, a new thread is only started after the previous run has posted its result.
     */
    private SaveImageRunnable saveRunnable;
    // 保存成功
    public static final int RESULT_SUCCESS = 1;
    // 保存失败
    public static final int RESULT_FAILURE = 0;
    // 保存操作中的标志位
    private boolean saving;
    /**
     * The same reference is recycled by the runnable after a successful write, so the caller's
     * bitmap cannot be drawn again after a save succeeds.
     */
    private Bitmap bitmap;
    private boolean needsUpload = false;
    // 图片保存的本地路径
    private String imagePath;
    // 上传图片相关
    private boolean uploading = false;
    /**
     * Created lazily by the first upload and reused for all later ones.
     */
    private TaskWrapper taskWrapper;
    /**
     * Id returned by sendRequest and cleared by every requestListener callback; while non-empty it
     * is used to cancel the request from the dialog or before a new send.
     */
    private String requestId;

    /**
     * The context must be an Activity, because SaveImageRunnable casts it to post its result to
     * the UI thread; it is also the source of the content resolver.
     */
    public DoodleImageHelper(Context context) {
        this.context = context;

        saveRunnable = new SaveImageRunnable();
        saveRunnable.setListener(new OnImageSaveRunnableListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void afterImageSaved(int result) {
                if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 27518, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                saving = false;
                // The dialog stays open only when the save succeeded and an upload follows, so the
                // same dialog covers both steps and is closed later by uploadImage or
                // requestListener.
                if (result != RESULT_SUCCESS || !needsUpload) {
                    dismissLoadingDialog();
                }
                if (result == RESULT_SUCCESS) {
                    // needsUpload holds the value from the saveImage call that started this save.
                    if (needsUpload) {
                        uploadImage();
                    } else {
                        UiKit.showShortToast("已保存到相册", DoodleImageHelper.this.context);
                    }
                } else {
                    UiKit.showShortToast("当前人工客服繁忙，稍后再试", context);
                }
                // uploadImage has already sent its request (or reported failure) by the time
                // onImageSaved is called, so upload callbacks can never arrive before this one.
                if (resultListener != null) {
                    resultListener.onImageSaved(result, needsUpload);
                }

            }
        });
        // 初始化请求的加载框
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 27519, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancelling only matters while an upload runs; cancelling the dialog during the
                // save phase does not stop the worker thread.
                if (uploading && taskWrapper != null && !TextUtils.isEmpty(requestId)) {
                    taskWrapper.cancelRequest(requestId);
                }
            }
        });
    }

    /**
     * 将图片保存到本地相册
     *
     * @param bitmap      要保存的图片
     * @param needsUpload 保存后是否需要上传
     */
    public void saveImage(Bitmap bitmap, boolean needsUpload) {
        if (PatchProxy.proxy(new Object[]{bitmap, new Byte(needsUpload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27512, new Class[]{Bitmap.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both fields are set after the guard, so a call that returns early during a running save
        // leaves the bitmap and upload flag of the running save untouched.
        if (bitmap == null || saving) {
            return;
        }
        this.needsUpload = needsUpload;
        this.bitmap = bitmap;
        // saving is set before the thread starts, so a second call made before afterImageSaved
        // runs on the UI thread is ignored.
        saving = true;
        showLoadingDialog(needsUpload);
        new Thread(saveRunnable).start();
    }

    /**
     * 查找外部设备相册
     */
    private File findPictureDir() {
        // Returns null when external storage is not mounted, which makes the save end with
        // RESULT_FAILURE.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27513, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // 先查看是否有外部储存设备
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        }
        return null;
    }

    /**
     * 显示加载框
     */
    private void showLoadingDialog(boolean assigning) {
        // assigning is the caller's upload flag: true picks the text shown while an upload will
        // follow, false the plain saving text.
        if (PatchProxy.proxy(new Object[]{new Byte(assigning ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 27515, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Skipped when the dialog is already visible, so the text of a running operation is not
        // replaced.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setLoadingText(assigning ? "正在为您分配专属客服" : "正在保存图片...");
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    private void dismissLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 上传图片到服务器
     */
    private void uploadImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27514, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //获取bitmap进行Base64编码
        // 生成参数
        ImageUploadReqbody body = new ImageUploadReqbody();
        body.upToServer = "1";
        body.uploadType = "1";
        ImageUpLoadStreamObject object = new ImageUpLoadStreamObject();
        // A successful save has already recycled the in-memory bitmap, so the image is read back
        // from the file path recorded by the runnable.
        String imageStream = encodeImageToBase64(this.imagePath);
        // An empty result means decoding or compressing failed; no request is sent and the
        // listener gets a failure.
        if (TextUtils.isEmpty(imageStream)) {
            dismissLoadingDialog();
            if (resultListener != null) {
                resultListener.onImageUpLoadFailed();
            }
            return;
        }
        object.imgStream = imageStream;
        body.picUploadList.add(object);

        // 生成网络任务包装器
        if (taskWrapper == null) {
            taskWrapper = WrapperFactory.createBackgroundWrapper();
        }
        // Any request still tracked is cancelled first, so at most one upload is in flight through
        // this wrapper.
        if (!TextUtils.isEmpty(requestId)) {
            taskWrapper.cancelRequest(requestId);
        }

        uploading = true;
        Requester requester = RequesterFactory.createWithResponseType(
                new WebService(ScreenShotParameter.UPLOAD_IMAGE),
                body, ImageUploadResbody.class);
        // The id is kept so a dialog cancel, or the next upload, can cancel this request.
        requestId = taskWrapper.sendRequest(requester, requestListener);
    }

    /**
     * 图片保存的监听器
     */
    public interface OnImageHelpResultListener {

        /**
         * 图片保存后返回回调
         *
         * @param result      保存结果代码
         * @param needsUpload 随后是否需要上传操作
         */
        public void onImageSaved(int result, boolean needsUpload);

        /**
         * 图片上传成功返回回调
         *
         * @param imageUrl 服务器上图片的访问地址
         */
        public void onImageUploadSuccess(String imageUrl);

        /**
         * 图片上传失败回调回调
         */
        public void onImageUpLoadFailed();
    }

    /**
     * 设置结果监听器
     */
    public void setResultListener(OnImageHelpResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Internal callback from SaveImageRunnable, invoked on the UI thread with RESULT_SUCCESS or
     * RESULT_FAILURE.
     */
    public interface OnImageSaveRunnableListener {
        public void afterImageSaved(int result);
    }

    /**
     * Runs on the thread started by saveImage and reads the helper's bitmap and context fields; it
     * writes imagePath for a later upload.
     */
    public class SaveImageRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private OnImageSaveRunnableListener listener;
        /**
         * Written on the worker thread and read by the runnable posted to the UI thread.
         */
        private int saveResult = RESULT_FAILURE;

        private SaveImageRunnable() {
        }

        public void setListener(OnImageSaveRunnableListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27524, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Reset on every run because the same instance serves every save; a null directory
            // leaves it at failure without throwing.
            this.saveResult = RESULT_FAILURE;
            try {
                // 直接将bitmap存为图片
                File dir = findPictureDir();
                if (dir != null) {
                    Bitmap bmp = bitmap;
                    // DATE_TAKEN is in milliseconds, the other two dates in seconds: now = 5000123
                    // gives the file name "5000123.jpg", title "TC_5000123" and nowSeconds = 5000.
                    long now = System.currentTimeMillis();
                    long nowSeconds = now / 1000;
                    File imgFile = new File(dir, now + ".jpg");
                    imagePath = imgFile.getAbsolutePath();
                    ContentValues cv = new ContentValues();
                    ContentResolver cr = context.getContentResolver();
                    // The DATA column carries the file's absolute path, tying the new media row to
                    // the file.
                    cv.put(MediaStore.Images.Media.DATA, imagePath);
                    cv.put(MediaStore.Images.Media.TITLE, "TC_" + now);
                    cv.put(MediaStore.Images.Media.DISPLAY_NAME, "TC_" + now);
                    cv.put(MediaStore.Images.Media.DATE_TAKEN, now);
                    cv.put(MediaStore.Images.Media.DATE_ADDED, nowSeconds);
                    cv.put(MediaStore.Images.Media.DATE_MODIFIED, nowSeconds);
                    cv.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
                    Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                    // 写入图片数据
                    OutputStream os = cr.openOutputStream(uri);
                    try {
                        // Quality 100 keeps the saved copy at full JPEG quality; the upload
                        // re-encodes at a lower quality.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
                        os.flush();
                    } finally {
                        // Closing in finally releases the stream even when compress or flush
                        // throws, and the exception then falls through to the failure branch.
                        os.close();
                    }
                    // 写入图片大小
                    cv.clear();
                    cv.put(MediaStore.Images.Media.SIZE, new File(imgFile.getAbsolutePath()).length());
                    cr.update(uri, cv, null, null);
                    bmp.recycle();
                    this.saveResult = RESULT_SUCCESS;
                }
            } catch (Exception e) {
                // Any exception, from the insert, the stream or the file write, ends the save as a
                // failure.
                this.saveResult = RESULT_FAILURE;
            } finally {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27525, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.afterImageSaved(saveResult);
                        }
                    }
                });
            }
        }
    }

    /**
     * 编码路径所指的图片为base64
     *
     * @param path 路径
     */
    public String encodeImageToBase64(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 27517, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            BitmapFactory.Options options = BitmapUtils.decodeBounds(path);
            int inSampleSize = BitmapUtils.calculateInSampleSize(options, 1000, 1000);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapUtils.decodeFileSampled(path, inSampleSize);
            if (null == bitmap) {
                return "";
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            byte[] imageBytes = baos.toByteArray();
            // Recycled once its bytes are copied out, since only the encoded string is returned.
            bitmap.recycle();
            return new String(Base64.encode(imageBytes));
        } catch (Exception e) {
            return "";
        }
    }

    // 网络请求回调监听器
    private IRequestListener requestListener = new IRequestListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 27521, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            requestId = null;
            uploading = false;
            dismissLoadingDialog();
            if (resultListener != null) {
                resultListener.onImageUpLoadFailed();
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            if (PatchProxy.proxy(new Object[]{cancelInfo}, this, changeQuickRedirect, false, 27523, new Class[]{CancelInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            requestId = null;
            uploading = false;
            dismissLoadingDialog();
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 27522, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            requestId = null;
            uploading = false;
            dismissLoadingDialog();
            if (resultListener != null) {
                resultListener.onImageUpLoadFailed();
            }
        }

        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
            if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 27520, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            uploading = false;
            requestId = null;
            // The body is cast to ImageUploadResbody, the response type given when the requester
            // was created in uploadImage.
            ImageUploadResbody response = (ImageUploadResbody) jsonResponse.getPreParseResponseBody();
            // A missing body dismisses the dialog and is reported as a failure.
            if (response == null) {
                dismissLoadingDialog();
                if (resultListener != null) {
                    resultListener.onImageUpLoadFailed();
                }
                return;
            }
            ArrayList<ImageUploadUrlObject> urlObjects = response.uploadImageList;
            // Only the first entry's URL is reported; an empty or missing list counts as a
            // failure.
            if (null != urlObjects && !urlObjects.isEmpty()) {
                String imageUrl = response.uploadImageList.get(0).imgUrl;
                if (resultListener != null) {
                    resultListener.onImageUploadSuccess(imageUrl);
                }
            } else {
                if (resultListener != null) {
                    resultListener.onImageUpLoadFailed();
                }
            }
            // The dialog is closed after the listener has been told the outcome, on both the
            // success and the empty-list paths.
            dismissLoadingDialog();
        }
    };
}

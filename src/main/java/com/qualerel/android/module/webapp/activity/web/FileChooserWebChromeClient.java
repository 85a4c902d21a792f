/*
 * Answers a web page's file-input requests by launching Android pickers and camera intents through
 * the host, then hands the picked Uri back to the page. Requests arrive either through
 * onShowFileChooser, which keeps a multi-Uri callback in filePathCallback, or through
 * openFileChooser, openChooser and startFileChooser, which keep a single-Uri callback in
 * fileUploadCallback. The host starts each intent via Callback.startNative with one of three
 * request codes, and its outcome must be passed to handleActivityResult with the same code. The
 * camera and video builders set cameraImagePath, request entry points clear it, and result
 * handling falls back to that file when the camera returns no data. A callback is set to null
 * after it is answered, so the next request can start.
 */
package com.qualerel.android.module.webapp.activity.web;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.utils.LogCat;
import com.qualerel.webview.FileChooserParamsWrapper;
import com.qualerel.webview.ValueCallback;
import com.qualerel.webview.WebView;

import java.io.File;
import java.util.ArrayList;

public class FileChooserWebChromeClient extends VideoEnabledWebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for the single-Uri path started by startFileChooser; handleActivityResult
     * answers fileUploadCallback for it.
     */
    public static final int REQUEST_FILE_CHOOSER = 550;
    /**
     * Request code that onShowFileChooser uses for its camera, gallery and any-file intents; the
     * result goes to filePathCallback.
     */
    public static final int REQUEST_MULTI_FILE_CHOOSER = 551;
    /**
     * Request code for video capture from launchVideoCapture; the result goes to whichever
     * callback the SDK level selects.
     */
    public static final int REQUEST_CAMERA_CAPTURE = 552;
    /**
     * Pending single-Uri answer; while it is non-null, startFileChooser ignores new requests.
     */
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Pending multi-Uri answer for onShowFileChooser; it is replaced on each new request.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Set by createCameraIntent and launchVideoCapture, and read in handleActivityResult when the
     * camera returns no data Intent.
     */
    private String cameraImagePath;
    private Context context;
    /**
     * Host that starts the intents; handleActivityResult acts only when the outcome comes back
     * with the request code given to it.
     */
    private Callback callback;

    public FileChooserWebChromeClient(Context context, Callback callBack) {
        this.context = context;
        this.callback = callBack;
    }

    private Intent createChooserIntent(Intent... intents) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intents}, this, changeQuickRedirect, false, 30204, new Class[]{Intent[].class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        // The given intents become extra entries in the chooser; the caller must still add
        // EXTRA_INTENT as the main target, as startFileChooser does.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择要上传的文件");

        return chooser;
    }


    private Intent createCameraIntent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30206, new Class[0], Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        // Each call makes a new timestamp-named .jpg path under DCIM/browser-photos and stores it
        // in cameraImagePath, where handleActivityResult looks when the camera returns no data
        // Intent.
        cameraImagePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        // From Android N on, a content Uri from FileProvider is passed, and its authority string
        // must match a provider declared by the app; older versions get a plain file Uri.
        Uri mCapturedImageURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?       // getUriForFile的作用是创建一个Uri
                FileProvider.getUriForFile(
                        context,
                        "com.qualerel.android.provider",
                        new File(cameraImagePath)) : Uri.fromFile(new File(cameraImagePath));

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);// 指定图片输出地址

        return takePictureIntent;
    }

    private Intent createGetContentIntent(String acceptType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{acceptType}, this, changeQuickRedirect, false, 30205, new Class[]{String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);

        // Limits the picker to content that can be opened as a stream, filtered by the given MIME
        // type.
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(acceptType);

        return i;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParamsWrapper fileChooserParamsWrapper) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParamsWrapper}, this, changeQuickRedirect, false, 30203, new Class[]{WebView.class, ValueCallback.class, FileChooserParamsWrapper.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        LogCat.e("WebChromeClient", "onShowFileChooser");
        // A request still pending from before is answered with null first, so the page is not left
        // waiting on it.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
        this.filePathCallback = filePathCallback;
        // Without a BaseActivity nothing is launched, yet true is returned, so the new callback
        // stays pending until a later request answers it.
        if (context == null || !(context instanceof BaseActivity))
            return true;
        try {
            String[] fileType = fileChooserParamsWrapper.getAcceptTypes();
            // Only the first accept type decides the path; an empty list gives "", which takes the
            // any-file branch.
            String type = fileType.length == 0 ? "" : fileType[0];
            // Cleared so that a path from an earlier capture cannot be returned for this request.
            cameraImagePath = null;
            // For images, a dialog lets the user pick the camera (index 0) or files (index 1).
            if (type.equals("image/*")) {
                final String[] items = {"相机", "文件"};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 30209, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        switch (which) {
                            case 0:
                                final BaseActivity activity = (BaseActivity) context;
                                // The camera needs the runtime permission. On grant, the capture
                                // is launched under the multi code, so its result lands in
                                // filePathCallback, with cameraImagePath as the fallback.
                                activity.requestPermissionsByClick(activity, new String[]{Manifest.permission.CAMERA}, 0, new PermissionCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onPermissionGranted(int requestCode, ArrayList<String> permissionList) {
                                        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissionList}, this, changeQuickRedirect, false, 30210, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        Intent cameraChooserIntent = createCameraIntent();
                                        callback.startNative(cameraChooserIntent, REQUEST_MULTI_FILE_CHOOSER);
                                    }

                                    @Override
                                    public void onPermissionDenied(int requestCode, ArrayList<String> permissionList) {
                                        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissionList}, this, changeQuickRedirect, false, 30211, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        FileChooserWebChromeClient.this.filePathCallback.onReceiveValue(null);
                                        FileChooserWebChromeClient.this.filePathCallback = null;
                                    }

                                    @Override
                                    public void onPermissionDeniedForever(int requestCode, ArrayList<String> permissionList) {
                                        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissionList}, this, changeQuickRedirect, false, 30212, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Denied forever only shows the settings dialog; the
                                        // callback is not answered here and stays pending.
                                        PermissionUtils.showGotoSettingDialogs(activity, new String[]{Manifest.permission.CAMERA});
                                    }
                                });
                                break;
                            case 1:
                                Intent fileChooserIntent = createGetContentIntent("image/*");
                                callback.startNative(fileChooserIntent, REQUEST_MULTI_FILE_CHOOSER);
                                break;
                        }
                    }
                });
                // Dismissing the dialog without a choice answers the page with null.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 30213, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        FileChooserWebChromeClient.this.filePathCallback.onReceiveValue(null);
                        FileChooserWebChromeClient.this.filePathCallback = null;
                    }
                });
                builder.show();
            } else if (type.equals("video/*")) {
                launchVideoCapture(context);
            } else {
                // Any other type opens a chooser over all openable content.
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                Intent chooserIntent = Intent.createChooser(i, "选择要上传的文件");
                callback.startNative(chooserIntent, REQUEST_MULTI_FILE_CHOOSER);
            }
        } catch (Exception e) {
            // Any failure while building or launching answers null, so the page's pending input is
            // released.
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
        return true;
    }


    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        if (PatchProxy.proxy(new Object[]{filePathCallback, acceptType, capture}, this, changeQuickRedirect, false, 30202, new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // capture is not used; only the accept type selects the path.
        startFileChooser(filePathCallback, acceptType);
    }

    public void openChooser(ValueCallback<Uri> uploadMsg) {
        if (PatchProxy.proxy(new Object[]{uploadMsg}, this, changeQuickRedirect, false, 30201, new Class[]{ValueCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty accept type leads to the any-file branch.
        startFileChooser(uploadMsg, "");
    }

    public void startFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        if (PatchProxy.proxy(new Object[]{filePathCallback, acceptType}, this, changeQuickRedirect, false, 30200, new Class[]{ValueCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // While a single-Uri request is pending, a new one is ignored and its callback is not
        // called.
        if (this.fileUploadCallback != null) {
            return;
        }

        this.fileUploadCallback = filePathCallback;

        Intent chosen = new Intent(Intent.ACTION_GET_CONTENT);

        chosen.addCategory(Intent.CATEGORY_OPENABLE);

        String filterType = acceptType.split((";"))[0];
        cameraImagePath = null;
        if (filterType.equals("image/*")) {
            // The chooser lists the camera as an extra option next to the image picker; building
            // it also sets cameraImagePath for the fallback.
            Intent attachedIntent = createChooserIntent(createCameraIntent());
            Intent getContentIntent = createGetContentIntent("image/*");
            attachedIntent.putExtra(Intent.EXTRA_INTENT, getContentIntent);
            callback.startNative(attachedIntent, REQUEST_FILE_CHOOSER);
        } else if (filterType.equals("video/*")) {
            launchVideoCapture(context);
        } else {
            // The type without its parameters is set as the MIME type; empty or several types
            // mean any type.
            chosen.setType(TextUtils.isEmpty(filterType) || filterType.contains(",") ? "*/*": filterType);
            Intent chooserIntent = Intent.createChooser(chosen, "选择要上传的文件");
            callback.startNative(chooserIntent, REQUEST_FILE_CHOOSER);
        }

    }

    public void handleActivityResult(final Context context, final int requestCode, final int resultCode, final Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 30207, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (this.fileUploadCallback == null) {
                return;
            }

            Uri result = null;
            // A picker reports its choice in the data Intent; any code but RESULT_OK leaves the
            // result null.
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }

            // Given EXTRA_OUTPUT, the camera may return RESULT_OK with no Intent. The saved file
            // is then used if it exists, and a media-scan broadcast makes it visible to gallery
            // apps.
            if (result == null && intent == null
                    && resultCode == Activity.RESULT_OK && cameraImagePath != null) {

                File cameraFile = new File(cameraImagePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }

            }
            // Answered even when null, so the page learns of a cancel and a later startFileChooser
            // call is accepted.
            this.fileUploadCallback.onReceiveValue(result);
            this.fileUploadCallback = null;
        } else if (requestCode == REQUEST_MULTI_FILE_CHOOSER) {
            // 处理多文件选择的结果
            if (this.filePathCallback == null) {
                return;
            }

            // A cancelled or failed picker is answered with null at once.
            if (resultCode != Activity.RESULT_OK) {
                LogCat.e("WebChromeClient", "receiveResult not RESULT_OK");
                filePathCallback.onReceiveValue(null);
                this.filePathCallback = null;
                return;
            }

            Uri[] results = null;
            // parseResult gives null when no data is present; before Lollipop it is not called, so
            // results stays null unless the camera file is found.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);

            // 没有解析到结果时使用拍照保存的文件
            if (results == null && cameraImagePath != null) {
                File cameraFile = new File(cameraImagePath);
                if (cameraFile.exists()) {
                    Uri data = Uri.fromFile(cameraFile);
                    results = new Uri[]{data};
                    context.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
                }
            }

            // Logs the first Uri, "uris==null" when nothing was found, or an empty string for an
            // empty array.
            LogCat.e("WebChromeClient", results == null ? "uris==null": results.length > 0 ? results[0].toString() : "");
            filePathCallback.onReceiveValue(results);
            this.filePathCallback = null;
        } else if (requestCode == REQUEST_CAMERA_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // Video capture may return the Uri in the data Intent or only write to
                // EXTRA_OUTPUT; the stored path is the fallback, used only if the file exists.
                Uri result = intent != null ? intent.getData() : null;
                if (result == null && cameraImagePath != null && new File(cameraImagePath).exists()) {
                    result = Uri.fromFile(new File(cameraImagePath));
                }
                // The callback answered depends only on the SDK level: Lollipop and later answer
                // filePathCallback, older versions answer fileUploadCallback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (this.filePathCallback != null) {
                        if (result != null) {
                            this.filePathCallback.onReceiveValue(new Uri[]{result});
                        } else {
                            this.filePathCallback.onReceiveValue(null);
                        }
                        this.filePathCallback = null;
                    }
                } else {
                    if (this.fileUploadCallback != null) {
                        this.fileUploadCallback.onReceiveValue(result);
                        this.fileUploadCallback = null;
                    }
                }
            } else {
                // On cancel or failure, whichever callback is pending is answered with null.
                if (this.fileUploadCallback != null) {
                    this.fileUploadCallback.onReceiveValue(null);
                    this.fileUploadCallback = null;
                }
                if (this.filePathCallback != null) {
                    this.filePathCallback.onReceiveValue(null);
                    this.filePathCallback = null;
                }

            }
        }
    }

    private void launchVideoCapture(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 30208, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // The activity comes from this.context; the parameter is used only for the FileProvider
        // lookup.
        final BaseActivity activity = (BaseActivity)this.context;
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        // Timestamp-named .mp4 in the same DCIM/browser-photos folder as the photos; its path goes
        // into cameraImagePath for the result fallback.
        File file = new File(cameraDataDir, System.currentTimeMillis() + ".mp4");
        cameraImagePath = file.getAbsolutePath();
        final Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // Above M, so from N on, the output is a FileProvider content Uri with a read grant; older
        // versions get a plain file Uri.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                            context,
                            "com.qualerel.android.provider",
                            file));
            videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            videoIntent.addCategory(Intent.CATEGORY_DEFAULT);
        }


        // The intent is built before the permission check and is started only on grant, under
        // REQUEST_CAMERA_CAPTURE.
        activity.requestPermissionsByClick(activity, new String[]{Manifest.permission.CAMERA}, 0, new PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionGranted(int requestCode, ArrayList<String> permissionList) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissionList}, this, changeQuickRedirect, false, 30214, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.startNative(videoIntent, REQUEST_CAMERA_CAPTURE);
            }

            @Override
            public void onPermissionDenied(int requestCode, ArrayList<String> permissionList) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissionList}, this, changeQuickRedirect, false, 30215, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Denial answers whichever callback is pending with null.
                answerPendingWithNull();
            }

            @Override
            public void onPermissionDeniedForever(int requestCode, ArrayList<String> permissionList) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissionList}, this, changeQuickRedirect, false, 30216, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Denied forever shows the settings dialog without answering the callback.
                PermissionUtils.showGotoSettingDialogs(activity, new String[]{Manifest.permission.CAMERA});
            }
        });
    }

    /**
     * Answers both slots with null and clears them; a slot that is already null is skipped.
     */
    private void answerPendingWithNull() {
        if (fileUploadCallback != null) {
            fileUploadCallback.onReceiveValue(null);
            fileUploadCallback = null;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }


    // 由宿主启动对应的选择器
    public interface Callback {
        /**
         * requestCode is one of the three constants above, and the outcome must reach
         * handleActivityResult with that same code.
         */
        void startNative(Intent intent, int requestCode);
    }
}

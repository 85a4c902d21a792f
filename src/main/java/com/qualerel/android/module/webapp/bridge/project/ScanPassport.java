/*
 * Lets a web page photograph a passport through the bridge. call asks for camera permission and,
 * once it is granted, scan_passport starts the photo activity with a fresh cache file for the
 * picture. When the activity returns, the photo is decoded at reduced size and Base64-encoded into
 * a ScanPassportCBData. A non-empty image with page-supplied request parameters goes to
 * getPassportDetail, which posts it to that service and reports the reply; any other outcome
 * answers at once. Results go through the callBack field that call stores, while getPhotoFile
 * separately picks a file name in the public pictures folder.
 */
package com.qualerel.android.module.webapp.bridge.project;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.recognition.activity.PassportTakePhotoActivity;
import com.qualerel.android.module.recognition.utilities.RecognitionUtil;
import com.qualerel.android.module.webapp.entity.project.cbdata.ScanPassportCBData;
import com.qualerel.android.module.webapp.entity.project.params.ScanPassportParamsObject;
import com.qualerel.android.module.webapp.entity.utils.params.GetDataParamsObject;
import com.qualerel.android.module.webapp.utils.GetDataTools;
import com.qualerel.android.module.webapp.utils.HttpHeaderTransferTools;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.date.DateGetter;

import java.io.File;
import java.util.ArrayList;

@TcBridge(func = "scan_passport", obj = "_tc_ntv_project")
public class ScanPassport extends BaseBridgeFun {
    /**
     * Robust redirect slot for this class's guards, including the static one in getPhotoFile; a
     * redirect that reports the call as supported replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored by call and used later by the result and network listeners, so the latest call
     * decides where pending results go.
     */
    private BridgeCallBack callBack;

    /**
     * Prepares the capture file and Intent, then registers the result listener and uses the
     * request code that env returns for it.
     */
    private void scan_passport(final H5CallContentWrapper wrapper) {
        if (PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, 30412, new Class[]{H5CallContentWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        H5CallTObject<ScanPassportParamsObject> h5CallObj = wrapper.getH5CallContentObject(ScanPassportParamsObject.class);
        // A payload without param ends here, and the page gets no answer.
        if (h5CallObj == null || h5CallObj.param == null) {
            return;
        }
        Intent it = new Intent(env.context, PassportTakePhotoActivity.class);
        // Named after the current time from DateGetter plus ".jpg" in the app cache directory; the
        // activity receives the File itself as a Serializable extra.
        final File imageFile = new File(env.context.getCacheDir(), DateGetter.getInstance().getCurrentTime() + ".jpg");
        it.putExtra("certificate_image", imageFile);
        // The album choice is always offered here, unlike the identity-card flow, which reads it
        // from the page.
        it.putExtra("isShowAlbum", true);

        // Captured for the listener, which runs only after the photo activity returns.
        final GetDataParamsObject getDataParams = h5CallObj.param.getDataParams;
        ((Activity) env.context).startActivityForResult(it,
                env.addActivityResultCallback(new IActivityResultCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Decodes the returned photo and sets status "0" only when encoding gave text.
                    // It then either queries the server or answers at once, and deletes the
                    // capture file after both branches.
                    @Override
                    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 30417, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A cancelled capture or a missing Intent reports status "1" from the else
                        // branch.
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            ScanPassportCBData cbData = new ScanPassportCBData();

                            try {
                                BitmapFactory.Options opt = new BitmapFactory.Options();
                                // An inSampleSize of 2 halves width and height, so a 4000x3000
                                // photo decodes to 2000x1500, a quarter of the pixels, before
                                // Base64.
                                opt.inSampleSize = 2;
                                // The File is read back from the returned extra. A missing extra
                                // or a failed decode throws, is caught below, and leaves status
                                // unchanged, so the page gets the data without "0".
                                Bitmap photobitmap = NBSBitmapFactoryInstrumentation.decodeFile(((File) data.getSerializableExtra("certificate_image")).getAbsolutePath(), opt);
                                cbData.cardInfo.passportBase64 = RecognitionUtil.bitmapToBase64(photobitmap);
                                // An empty Base64 string is not success, so no server query
                                // follows.
                                if (!TextUtils.isEmpty(cbData.cardInfo.passportBase64)) {
                                    cbData.status = "0";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Only status "0" with request parameters reaches the server query.
                            if (null != getDataParams && "0".equals(cbData.status)) {
                                // 再次查询接口
                                getPassportDetail(wrapper, getDataParams, cbData);
                            } else {
                                callBack.onResult(wrapper, cbData);
                            }
                        } else {
                            ScanPassportCBData scanPassportCBData = new ScanPassportCBData();
                            scanPassportCBData.status = "1";
                            callBack.onResult(wrapper, scanPassportCBData);
                        }
                        // The image is already in cbData as Base64 before any request starts, so
                        // the capture file can go once the branch above returns.
                        imageFile.delete();
                    }
                }));
    }


    /**
     * Bridge entry point: keeps the callback, then requests the camera before anything is
     * captured.
     */
    @Override
    public void call(final H5CallContentWrapper wrapper, BridgeCallBack callBack) {

        if (PatchProxy.proxy(new Object[]{wrapper, callBack}, this, changeQuickRedirect, false, 30411, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callBack = callBack;
        // env.context has to be a BaseActivity for the permission request and the settings dialog.
        final BaseActivity baseActivity = (BaseActivity)env.context;
        //按照提示开启摄像头权限
        baseActivity.requestPermissionsByClick(baseActivity, new String[]{
                Manifest.permission.CAMERA
        }, 0, new PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Capture starts only from this grant path.
            @Override
            public void onPermissionGranted(int requestCode, ArrayList<String> grantedPermissions) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), grantedPermissions}, this, changeQuickRedirect, false, 30415, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPermissionGranted(requestCode, grantedPermissions);
                scan_passport(wrapper);
            }

            // Permanent denial points the user to settings and sends nothing to the page.
            @Override
            public void onPermissionDeniedForever(int requestCode, ArrayList<String> forEverDeniedPerms) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), forEverDeniedPerms}, this, changeQuickRedirect, false, 30416, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPermissionDeniedForever(requestCode, forEverDeniedPerms);
                PermissionUtils.showGotoSettingDialog(baseActivity, baseActivity.getResources().getString(R.string.webapp_scan_permission));
            }

        });
    }

    /**
     * Posts the passport image to the service named in the page's parameters. It sets status "2"
     * when a success carries content, or "3" for empty content, transport errors and business
     * errors; unlike the identity-card flow, no message is set.
     */
    private void getPassportDetail(final H5CallContentWrapper wrapper, GetDataParamsObject getDatatParams, final ScanPassportCBData cbData) {
        if (PatchProxy.proxy(new Object[]{wrapper, getDatatParams, cbData}, this, changeQuickRedirect, false, 30413, new Class[]{H5CallContentWrapper.class, GetDataParamsObject.class, ScanPassportCBData.class}, Void.TYPE).isSupported) {
            return;
        }

        final LoadingDialog loadingDialog = new LoadingDialog(env.context);
        // Shown before the check below, so the early return dismisses it too.
        loadingDialog.show();

        // A missing URL, service name or body object means nothing is sent, and the data returns
        // with status "0".
        if (TextUtils.isEmpty(getDatatParams.requrl) || TextUtils.isEmpty(getDatatParams.servicename) || getDatatParams.reqBodyObj == null) {
            loadingDialog.dismiss();
            callBack.onResult(wrapper, cbData);
            return;
        }
        // The page's body object is filled in place with the image, a fixed jpeg extension and the
        // current time in milliseconds as the file name.
        getDatatParams.reqBodyObj.put("ImageBase64", cbData.cardInfo.passportBase64);
        getDatatParams.reqBodyObj.put("FileExt", "jpeg");
        getDatatParams.reqBodyObj.put("FileName", "" + System.currentTimeMillis());

        final Requester requester = GetDataTools.buildRequesterWithActivity(getDatatParams, (Activity)env.context);

        WrapperFactory.createBackgroundWrapper().sendRequest(requester, new IRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse jsonResponse, final RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 30418, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                String responseBody = jsonResponse.getResponseContent();
                cbData.cardInfo.responseInfo = responseBody;
                // Null content on a success is treated as a failed lookup, status "3".
                if (responseBody != null) {
                    cbData.status = "2";
                    callBack.onResult(wrapper, cbData);
                } else {
                    cbData.status = "3";
                    callBack.onResult(wrapper, cbData);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(ErrorInfo errorInfo, final RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 30420, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors carry no body, so responseInfo becomes a JSON object holding only the
                // headers from the error.
                String responseBody = "{\"response\":{\"header\":" + HttpHeaderTransferTools.headerFromError(errorInfo).toString() + "}}";
                cbData.cardInfo.responseInfo = responseBody;
                cbData.status = "3";
                callBack.onResult(wrapper, cbData);
                loadingDialog.dismiss();
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, final RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 30419, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The server's body is kept even though the lookup counts as failed.
                String responseBody = jsonResponse.getResponseContent();
                cbData.cardInfo.responseInfo = responseBody;
                cbData.status = "3";
                callBack.onResult(wrapper, cbData);
                loadingDialog.dismiss();
            }

            // Cancellation sends nothing to the page.
            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }
        });
    }

    //获取存储图片的的路径
    public static File getPhotoFile() {
        // Static guard: with no instance, null is the target, and a supported redirect's result is
        // returned as the File.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30414, new Class[0], File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // Uses the shared public pictures directory on external storage and creates it if absent;
        // the returned File only names a time-stamped .jpg and does not create it.
        File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!pictureDir.exists()) {
            pictureDir.mkdirs();
        }
        return new File(pictureDir, DateGetter.getInstance().getCurrentTime() + ".jpg");
    }

}

/*
 * Lets a web page scan an identity card through the bridge. call asks for camera permission and,
 * once it is granted, scan_identity_card reads the page's parameters and starts the card-scanning
 * activity with the chosen side and album option. The activity result becomes a
 * ScanIdentityCBData. When the scan status is "0" and the page sent request parameters, getDetail
 * posts the card image to that service and reports the server reply instead of the raw scan.
 * Results go back through the callBack field that call stores, so call has to run before the other
 * two methods.
 */
package com.qualerel.android.module.webapp.bridge.project;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.recognition.activity.IDCardScanActivity;
import com.qualerel.android.module.webapp.entity.project.cbdata.ScanIdentityCBData;
import com.qualerel.android.module.webapp.entity.project.params.ScanIdentityCardParamsObject;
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

import java.util.ArrayList;

@TcBridge(func = "scan_identity_card", obj = "_tc_ntv_project")
public class ScanIdentityCard extends BaseBridgeFun {
    /**
     * Robust redirect slot checked by the guards in this class's own methods; when a redirect
     * reports the call as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored by call and read later from the activity-result and network listeners, so the latest
     * call decides where any pending result goes.
     */
    private BridgeCallBack callBack;

    /**
     * Builds the scan Intent from the page's parameters and registers the result listener with
     * env, whose returned value is passed as the request code to startActivityForResult.
     */
    private void scan_identity_card(final H5CallContentWrapper wrapper) {
        if (PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, 30403, new Class[]{H5CallContentWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        H5CallTObject<ScanIdentityCardParamsObject> h5CallObj = wrapper.getH5CallContentObject(ScanIdentityCardParamsObject.class);
        // A payload without param ends here, and no result is sent to the page.
        if (h5CallObj == null || h5CallObj.param == null) {
            return;
        }
        Intent it = new Intent(env.context, IDCardScanActivity.class);
        // Both flags arrive as strings and only the exact text "true" counts, so "TRUE", "1" or
        // null select side 1 and hide the album.
        if ("true".equals(h5CallObj.param.isPositive)) {
            it.putExtra("side", 0);
        } else {
            it.putExtra("side", 1);
        }
        if ("true".equals(h5CallObj.param.isNeedAlbum)) {
            it.putExtra("isShowAlbum", true);
        } else {
            it.putExtra("isShowAlbum", false);
        }
        // Read now and captured for the listener, which runs only after the scan activity returns.
        final GetDataParamsObject getDataParams = h5CallObj.param.getDataParams;
        ((Activity) env.context).startActivityForResult(it,
                env.addActivityResultCallback(new IActivityResultCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Turns the scan activity's extras into the callback data, then either answers
                    // at once or starts the server lookup.
                    @Override
                    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 30407, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A cancelled scan or a missing Intent skips parsing and reports status
                        // "3" from the else branch.
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            ScanIdentityCBData cbData = new ScanIdentityCBData();

                            String status = data.getStringExtra("status");
                            String resultString = data.getStringExtra("resultString");
                            String idcardImg = data.getStringExtra("idcardImg");
                            String portraitImg = data.getStringExtra("portraitImg");

                            try {
                                // Round-trips the status through Integer.parseInt, so "00" becomes
                                // "0". A null or non-numeric extra throws, is printed, and leaves
                                // the status at whatever ScanIdentityCBData starts with.
                                cbData.result.status = "" + Integer.parseInt(status);
                            } catch (NumberFormatException nfe) {
                                nfe.printStackTrace();
                            }
                            cbData.result.message = resultString;
                            cbData.cardInfo.idCardImgBase64 = idcardImg;
                            cbData.cardInfo.portraitImgBase64 = portraitImg;

                            // Only the scan-success status "0" together with page-supplied request
                            // parameters leads to the server query; otherwise the scan fields go
                            // back as they are.
                            if (null != getDataParams && "0".equals(cbData.result.status)) {
                                // 再次查询接口
                                getDetail(wrapper, getDataParams, cbData);
                            } else {
                                callBack.onResult(wrapper, cbData);
                            }
                        } else {
                            ScanIdentityCBData scanIdentityCBData = new ScanIdentityCBData();
                            scanIdentityCBData.result.status = "3";
                            callBack.onResult(wrapper, scanIdentityCBData);
                        }
                    }
                }));
    }

    /**
     * Entry point from the bridge: stores the callback and requests the camera before any
     * scanning.
     */
    @Override
    public void call(final H5CallContentWrapper wrapper, BridgeCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{wrapper, callBack}, this, changeQuickRedirect, false, 30402, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callBack = callBack;
        // env.context must be a BaseActivity here, since the permission request and the settings
        // dialog both use it; another context type fails this cast.
        final BaseActivity baseActivity = (BaseActivity)env.context;
        //按照提示开启摄像头权限
        baseActivity.requestPermissionsByClick(baseActivity, new String[]{
                Manifest.permission.CAMERA
        }, 0, new PermissionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The scan starts only from this grant path.
            @Override
            public void onPermissionGranted(int requestCode, ArrayList<String> grantedPermissions) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), grantedPermissions}, this, changeQuickRedirect, false, 30405, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPermissionGranted(requestCode, grantedPermissions);
                scan_identity_card(wrapper);
            }

            // Permanent denial shows a dialog leading to system settings and sends no result to
            // the page.
            @Override
            public void onPermissionDeniedForever(int requestCode, ArrayList<String> forEverDeniedPerms) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), forEverDeniedPerms}, this, changeQuickRedirect, false, 30406, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPermissionDeniedForever(requestCode, forEverDeniedPerms);
                PermissionUtils.showGotoSettingDialog(baseActivity, baseActivity.getResources().getString(R.string.webapp_scan_permission));
            }

        });
    }

    /**
     * Sends the scanned card image to the service named in the page's parameters and rewrites the
     * status from the reply. It sets "4" when a success carries content, and "5" for empty
     * content, transport errors and business errors.
     */
    private void getDetail(final H5CallContentWrapper wrapper, GetDataParamsObject getDatatParams, final ScanIdentityCBData cbData){
        if (PatchProxy.proxy(new Object[]{wrapper, getDatatParams, cbData}, this, changeQuickRedirect, false, 30404, new Class[]{H5CallContentWrapper.class, GetDataParamsObject.class, ScanIdentityCBData.class}, Void.TYPE).isSupported) {
            return;
        }

        final LoadingDialog loadingDialog = new LoadingDialog(env.context);
        // Shown before the parameter check, so the early-return path below also has to dismiss it.
        loadingDialog.show();

        // With no URL, no service name or no body object nothing can be sent, and the scan data
        // returns unchanged with status "0".
        if (TextUtils.isEmpty(getDatatParams.requrl) || TextUtils.isEmpty(getDatatParams.servicename) || getDatatParams.reqBodyObj == null) {
            loadingDialog.dismiss();
            callBack.onResult(wrapper, cbData);

            return;
        }
        // The body object comes from the page's parameters and is filled in place with the card
        // image, a fixed jpeg extension and the current time in milliseconds as a file name.
        getDatatParams.reqBodyObj.put("ImageBase64", cbData.cardInfo.idCardImgBase64);
        getDatatParams.reqBodyObj.put("FileExt", "jpeg");
        getDatatParams.reqBodyObj.put("FileName", "" + System.currentTimeMillis());

        final Requester requester = GetDataTools.buildRequesterWithActivity(getDatatParams, (Activity)env.context);

        // Sent on the background wrapper. Each of the three reply methods below stores the reply,
        // sets status and message, reports, then dismisses the dialog.
        WrapperFactory.createBackgroundWrapper().sendRequest(requester, new IRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse jsonResponse, final RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 30408, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                String responseBody = jsonResponse.getResponseContent();
                cbData.cardInfo.responseInfo = responseBody;
                // A success whose content is null still counts as a failed lookup.
                if (responseBody != null) {
                    cbData.result.status = "4";
                    cbData.result.message = "接口识别成功";
                    callBack.onResult(wrapper, cbData);
                } else {
                    cbData.result.status = "5";
                    cbData.result.message = "接口识别失败";
                    callBack.onResult(wrapper, cbData);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(ErrorInfo errorInfo, final RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 30410, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An error carries no body, so responseInfo gets a small JSON object holding only
                // the headers taken from the error.
                String responseBody = "{\"response\":{\"header\":" + HttpHeaderTransferTools.headerFromError(errorInfo).toString() + "}}";
                cbData.cardInfo.responseInfo = responseBody;
                cbData.result.status = "5";
                cbData.result.message = "接口识别失败";
                callBack.onResult(wrapper, cbData);
                loadingDialog.dismiss();
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, final RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 30409, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A business error keeps the server's body in responseInfo while marking the
                // lookup failed.
                String responseBody = jsonResponse.getResponseContent();
                cbData.cardInfo.responseInfo = responseBody;
                cbData.result.status = "5";
                cbData.result.message = "接口识别失败";
                callBack.onResult(wrapper, cbData);
                loadingDialog.dismiss();
            }

            // Cancellation sends nothing to the page.
            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }
        });
    }
}

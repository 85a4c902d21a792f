/*
 * Runs face recognition for the web page. It first asks for camera permission. Once permission is
 * granted, open_face_recognition starts ScanFaceActivity under a request code registered with env.
 * The registered listener then copies the returned extras into OpenFaceRecognitionCBData,
 * Base64-encoding the face and environment images, and replies to the page. The callback given to
 * call is kept in a field because the listener reads it later. If permission is denied for good, a
 * dialog sends the user to settings and the page gets no reply.
 */
package com.qualerel.android.module.webapp.bridge.project;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.webapp.entity.project.cbdata.OpenFaceRecognitionCBData;
import com.qualerel.android.serv.R;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.recognition.ScanFaceActivity;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.BaseParamsObject;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;

import java.util.ArrayList;

/**
 * 描述：人脸识别
 */
@TcBridge(func = "open_face_recognition", obj = "_tc_ntv_project")
public class OpenFaceRecognition extends BaseBridgeFun {

    /**
     * Set on every call and read by the result listener. A second call before a scan returns
     * replaces it, so the earlier scan would reply through the newer callback.
     */
    private BridgeCallBack callBack;

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        this.callBack = callBack;
        final BaseActivity baseActivity = (BaseActivity) env.context;
        // Request code 0 tags this camera request. The scan starts only from onPermissionGranted.
        baseActivity.requestPermissionsByClick(baseActivity,
                new String[]{Manifest.permission.CAMERA}, 0, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, ArrayList<String> deniedPermissionList) {
                        super.onPermissionGranted(requestCode, deniedPermissionList);
                        open_face_recognition(h5CallContent);
                    }

                    @Override
                    public void onPermissionDeniedForever(int requestCode, ArrayList<String> deniedPermissionList) {
                        super.onPermissionDeniedForever(requestCode, deniedPermissionList);
                        // No result reaches the page on this path. The dialog text comes from the
                        // webapp_scan_permission string resource.
                        PermissionUtils.showGotoSettingDialog(baseActivity, baseActivity.getResources().getString(R.string.webapp_scan_permission));
                    }
                });
    }

    /**
     * 打开人脸识别
     */
    private void open_face_recognition(final H5CallContentWrapper h5CallContent) {
        H5CallTObject<BaseParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(BaseParamsObject.class);
        // If the call content cannot be parsed, nothing is launched and the page is never
        // answered.
        if (h5CallTObject != null) {
            // addActivityResultCallback returns the request code used for startActivityForResult,
            // which lets env route this activity's result to the listener below.
            Intent intent = new Intent(env.context, ScanFaceActivity.class);
            ((Activity) env.context).startActivityForResult(intent, env.addActivityResultCallback(new IActivityResultCallBack() {
                @Override
                public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                    // Cancelled scans, and results without data, are dropped without any reply to
                    // the page.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        OpenFaceRecognitionCBData cbData = new OpenFaceRecognitionCBData();
                        cbData.status = data.getStringExtra("status");
                        cbData.message = data.getStringExtra("resultString");
                        cbData.delta = data.getStringExtra("delta");
                        // Both images arrive as serializable byte arrays. If one is missing, its
                        // Base64 field is left unset rather than set to an empty string.
                        byte[] faceByte = (byte[]) data.getSerializableExtra("faceByte");
                        byte[] envByte = (byte[]) data.getSerializableExtra("envByte");
                        if (faceByte != null) {
                            cbData.faceImgBase64 = new String(Base64.encode(faceByte));
                        }
                        if (envByte != null) {
                            cbData.image_env = new String(Base64.encode(envByte));
                        }
                        // The reply carries status, resultString as message, and delta exactly as
                        // returned, with each one null if the activity did not set it.
                        callBack.onResult(h5CallContent, cbData);
                    }
                }
            }));
        }
    }

}

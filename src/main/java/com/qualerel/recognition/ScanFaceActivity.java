/*
 * Shows a loading dialog that cannot be cancelled and passes it to ScanFaceManager's flow. The
 * flow's callback gives a type index and an optional Base64 face image. That index selects the
 * status and text put in the result Intent.
 */
package com.qualerel.recognition;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import kotlin.Unit;

/**
 * 人脸识别页：打开即走 ScanFaceManager 的认证流程（bizToken、活体预检、活体检测、核身），
 * 结束时把结果交回打开它的页面。与 ScanIDCardActivity 一样，结果码总是 RESULT_OK，
 * 由 "status" 区分结果："0000" 成功，"0001" 认证失败，"0002" 预检失败，"0003" 用户取消；
 * "resultString" 为结果说明，成功时 "faceByte" 为核身返回的最佳人脸图。
 * 打开它的页面不带被识别人的姓名和证件号，流程以空值请求 bizToken。
 */
public class ScanFaceActivity extends Activity {

    /**
     * Both arrays are indexed by the callback's type, so type must be 0 to 3, and the two arrays
     * must stay in the same order.
     */
    private static final String[] STATUS = {"0000", "0001", "0002", "0003"};
    private static final String[] RESULT = {"识别成功", "识别失败", "初始化失败", "用户取消"};

    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("加载中...");
        loadingDialog.setCancelable(false);
        // The lambda returns Unit.INSTANCE to satisfy the Kotlin function type the manager takes.
        ScanFaceManager.INSTANCE.startVerification(this, "", "", loadingDialog, (type, imageBest) -> {
            onVerifyFinish(type, imageBest);
            return Unit.INSTANCE;
        });
    }

    private void onVerifyFinish(int type, String imageBest) {
        // A late callback after the page is already closing is ignored, so it does not set a
        // result or dismiss the dialog twice.
        if (isFinishing()) {
            return;
        }
        loadingDialog.dismiss();
        Intent data = new Intent();
        data.putExtra("status", STATUS[type]);
        data.putExtra("resultString", RESULT[type]);
        if (imageBest != null) {
            // Decodes the Base64 image to raw bytes here, so the caller receives bytes rather than
            // a string.
            data.putExtra("faceByte", Base64.decode(imageBest, Base64.DEFAULT));
        }
        setResult(RESULT_OK, data);
        finish();
    }
}

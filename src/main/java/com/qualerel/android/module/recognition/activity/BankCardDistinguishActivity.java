/*
 * Captures a bank card image, either with the camera or as a single pick from the photo picker,
 * turns it into a Base64 string and posts it to the BANK_OCR service, returning the recognised
 * number to the caller. The camera is opened in onResume and released in onPause, and
 * mIsCameraReleased doubles as a guard against overlapping captures. A capture swaps the
 * take-photo button for confirm and retake; confirm sends mPicData, and retake reopens the
 * preview. A gallery pick skips that step and sends straight away. Only a non-empty number ends
 * the page with RESULT_OK; other outcomes show a toast and leave it open.
 */
package com.qualerel.android.module.recognition.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.recognition.R;
import com.qualerel.android.module.recognition.RecognitionParameter;
import com.qualerel.android.module.recognition.entity.reqbody.BankOcrReqBody;
import com.qualerel.android.module.recognition.entity.resbody.BankOcrResBody;
import com.qualerel.android.module.recognition.utilities.BitmapConvert;
import com.qualerel.android.module.recognition.utilities.CameraUtils;
import com.qualerel.android.module.recognition.view.DistinguishSurfaceView;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.UiKit;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * The route is reachable from outside the app and declares a camera-permission interceptor
 * alongside it.
 */
@Router(module = "bankCard", project = "recognition", visibility = Visibility.OUTER)
@Interceptors({@Interceptor(name = "permission", value = Manifest.permission.CAMERA)})
@NBSInstrumented
public class BankCardDistinguishActivity extends BaseActionBarActivity implements View.OnClickListener {
    // Request code for the photo picker; onActivityResult matches it to recognise the picker's
    // answer.
    private static final int REQUEST_CODE_PHOTO_PICKED = 10000;
    private static final String EXTRA_MAX_NUM = "maxNum";
    private static final String EXTRA_CLOSE_CAMERA_FUNCTION = "closeCameraFunction";
    // Key under which the picker returns its list of chosen image paths.
    private static final String RETURN_KEY_SELECTED_PHOTOS = "selectedPhotos";

    // Public so callers can read the recognised card number from the result Intent.
    public static final String RETURN_KEY_BANK_NUM = "bankNum";

    private View mFrameView;
    private DistinguishSurfaceView mCameraView;
    private View mOperationView;
    private View mTakePhotoView;
    private View mSureView;
    private View mRephotographView;

    // Base64 image of the latest capture or gallery pick; makeSure sends whatever is held here.
    private String mPicData = null;
    private CameraUtils mCameraUtils = null;
    // True when no capture is running; takePhoto clears it before asking for a picture, and the
    // picture callback or onPause sets it back.
    private boolean mIsCameraReleased = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.distinguish_activity);

        mCameraUtils = new CameraUtils(this);
        // With no camera the page toasts and finishes before initView, so the views stay
        // unassigned; onResume and onPause repeat this check before touching them.
        if (!mCameraUtils.hasCameraFeature()) {
            UiKit.showShortToast(getString(R.string.recognition_no_camera), mActivity);
            finish();
            return;
        }

        initView();

        // Defaults the result to cancelled so leaving by close or back reports no number;
        // sendResult replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    private void initView() {
        View closeView = findViewById(R.id.iv_distinguish_close);
        TextView titleView = (TextView) findViewById(R.id.tv_distinguish_title);
        TextView tipsView = (TextView) findViewById(R.id.tv_distinguish_tips);
        View galleryView = findViewById(R.id.tv_distinguish_galleary);
        mOperationView = findViewById(R.id.cl_distinguish_operation);
        mCameraView = (DistinguishSurfaceView) findViewById(R.id.sv_distinguish_camera);
        mTakePhotoView = findViewById(R.id.tv_distinguish_take_photo);
        mSureView = findViewById(R.id.tv_distinguish_sure);
        mRephotographView = findViewById(R.id.tv_distinguish_rephotograph);
        mFrameView = findViewById(R.id.view_distinguish_virtual);
        // Posted so the frame has been measured first; its width is then set from its height at a
        // 442:281 ratio, e.g. a height of 200 gives 200*442/281 = 314 after integer division.
        mFrameView.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mFrameView.getLayoutParams();
                layoutParams.width = mFrameView.getHeight() * 442 / 281;
                mFrameView.requestLayout();
                checkRectVisible(layoutParams.width);
            }
        });
        titleView.setText(R.string.recognition_bank_card_no);
        tipsView.setText(R.string.recognition_bank_card_tips);
        closeView.setOnClickListener(this);
        galleryView.setOnClickListener(this);
        mTakePhotoView.setOnClickListener(this);
        mSureView.setOnClickListener(this);
        mRephotographView.setOnClickListener(this);
    }

    // If the operation panel's left edge lands beyond the screen width, shrinks the frame by that
    // overflow and recomputes its height at the same ratio, e.g. width 900, screen 1080, panel at
    // 1200 gives width 780 and height 780*281/442 = 495.
    private void checkRectVisible(int width) {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int screenWidth = size.x;
        int[] location = new int[2];
        mOperationView.getLocationInWindow(location);
        int buttonX = location[0];
        if (buttonX - screenWidth > 0){
            width = width - (buttonX - screenWidth);
            int height = width * 281 / 442;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mFrameView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mFrameView.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_distinguish_close) {
            close();
        } else if (id == R.id.tv_distinguish_galleary) {
            goToGallery();
        } else if (id == R.id.tv_distinguish_take_photo) {
            takePhoto();
        } else if (id == R.id.tv_distinguish_sure) {
            makeSure();
        } else if (id == R.id.tv_distinguish_rephotograph) {
            rephotograph();
        }
    }

    private void close() {
        finish();
    }

    // Opens the photo picker limited to one image, with the request code so its answer comes back
    // through onActivityResult.
    private void goToGallery() {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MAX_NUM, "1");
        // 不显示相机入口
        bundle.putString(EXTRA_CLOSE_CAMERA_FUNCTION, "1");
        URLBridge.createInnerRouter("photo", "picker").putExtras(bundle).setJumpCode(REQUEST_CODE_PHOTO_PICKED).routeFromContext(this);
    }

    private void takePhoto() {
        // Ignores taps while an earlier capture is still pending.
        if (!mIsCameraReleased) {
            return;
        }
        mIsCameraReleased = false;

        mCameraUtils.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Stores the scaled Base64 image, swaps the buttons so the user can confirm or
                // retake, and only then allows another capture.
                mPicData = BitmapConvert.decodeScaledToBase64(data);
                LogCat.debug("Bank", "take photo: " + data.length + " " + mPicData.length());
                takePhotoFinish();
                mIsCameraReleased = true;
            }
        });
    }

    // Encodes a bitmap as PNG and then Base64; PNG is lossless, so Android ignores the quality
    // argument.
    public String bitmaptoString(Bitmap bitmap, int bitmapQuality) {
        // 将Bitmap转换成Base64字符串
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, bitmapQuality, bStream);
        byte[] bytes = bStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    // Hides the shutter and shows the confirm and retake buttons.
    private void takePhotoFinish() {
        mRephotographView.setVisibility(View.VISIBLE);
        mSureView.setVisibility(View.VISIBLE);
        mTakePhotoView.setVisibility(View.GONE);
    }


    private void makeSure() {
        //将Base64的文件字符串发送到服务器上去解析
        sendPhotoData(mPicData);
    }

    // Reverses takePhotoFinish and reopens the camera so a new preview runs.
    private void rephotograph() {
        mRephotographView.setVisibility(View.GONE);
        mSureView.setVisibility(View.GONE);
        mTakePhotoView.setVisibility(View.VISIBLE);

        resetCamera();
    }

    // Posts the image to BANK_OCR behind a loading dialog; the reply is parsed as BankOcrResBody.
    private void sendPhotoData(final String picData) {
        WebService webService = new WebService(RecognitionParameter.BANK_OCR);
        BankOcrReqBody bodyParams = new BankOcrReqBody();
        bodyParams.picData = picData;
        sendRequestWithDialog(RequesterFactory.createWithResponseType(webService, bodyParams, BankOcrResBody.class), new DialogConfig.Builder().setLoadingMessage(R.string.recognition_loading).build(), new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                BankOcrResBody resBody = (BankOcrResBody) response.getPreParseResponseBody();
                // A success reply without a card number counts as a failure and shows the generic
                // recognition-failed message.
                if (resBody != null && !TextUtils.isEmpty(resBody.bankStr)) {
                    sendResult(resBody.bankStr);
                } else {
                    handleError(getString(R.string.recognition_failed));
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                // Business and transport errors only show the server or error description; the
                // page stays open so the user can retry.
                handleError(response.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                handleError((errorInfo.getDesc()));
            }
        });
    }

    // Hands the number back under RETURN_KEY_BANK_NUM and closes, overriding the cancelled default
    // set in onCreate.
    private void sendResult(String bankNum) {
        Intent intent = new Intent();
        intent.putExtra(RETURN_KEY_BANK_NUM, bankNum);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void handleError(String reason) {
        UiKit.showShortToast(reason, mActivity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mCameraUtils.hasCameraFeature()) {
            return;
        }
        resetCamera();
        mCameraView.refreshCamera(mCameraUtils.getCamera());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!mCameraUtils.hasCameraFeature()) {
            return;
        }
        // The camera is given back while the page is away; onResume opens it again. A picture
        // still in flight is dropped with it.
        mCameraView.refreshCamera(null);
        mCameraUtils.releaseCamera();
        mIsCameraReleased = true;
    }

    // Opens the camera, passes its preview size to the view when one is available, and hands the
    // camera to the view; used both on resume and on retake.
    private void resetCamera() {
        mCameraUtils.openCamera();
        Camera.Size size = mCameraUtils.getPreviewSize();
        if (size != null) {
            mCameraView.setCameraSize(size.width, size.height);
        }
        mCameraView.refreshCamera(mCameraUtils.getCamera());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从相册选图返回后，取第一张图片的路径进行识别
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PHOTO_PICKED) {
                List<String> selectedPhotos = data.getStringArrayListExtra(RETURN_KEY_SELECTED_PHOTOS);
                // 获取到图片路径，再通过路径转换Base64的字符串
                if (!ListUtils.isEmpty(selectedPhotos)) {
                    String photoUrl = selectedPhotos.get(0);
                    // A gallery pick goes straight to recognition, skipping the confirm and retake
                    // buttons.
                    mPicData = BitmapConvert.loadBase64FromPath(photoUrl);
                    LogCat.debug("Bank", "gallery: " + mPicData.length());
                    makeSure();
                }
            }
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }


}

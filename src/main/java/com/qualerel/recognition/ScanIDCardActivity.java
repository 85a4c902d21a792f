/*
 * Scans one side of an ID card from the camera preview and returns the captured images to the
 * caller as an activity result. onCreate starts a background license check whose outcome is posted
 * to mHandler on the main thread; success loads the quality model in initData, and failure
 * finishes with status 0002. Once the TextureView surface is ready, the camera opens, and the
 * preview callback pushes frames into a one-slot queue. DecodeThread takes each frame, rotates it,
 * maps the on-screen indicator box into frame pixels and runs the quality assessment. A passing
 * frame vibrates, Base64-encodes the card (plus the portrait on the front side) and finishes with
 * status 0000; the close button and back key finish with status 0003.
 */
package com.qualerel.recognition;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.megvii.idcardquality.IDCardQualityAssessment;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.idcardquality.IDCardQualityResult;
import com.megvii.idcardquality.bean.IDCardAttr;
import com.megvii.licensemanager.Manager;
import com.qualerel.recognition.util.DialogUtil;
import com.qualerel.recognition.util.ICamera;
import com.qualerel.recognition.util.RotateUtil;
import com.qualerel.recognition.util.ScanUtil;
import com.qualerel.recognition.view.IDCardIndicator;
import com.qualerel.recognition.view.IDCardNewIndicator;
import com.qualerel.recognition.view.ScanTextureView;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Serves as both the surface listener, which opens the camera once the TextureView is ready, and
 * the preview callback, which feeds frames to DecodeThread; onSurfaceTextureAvailable registers
 * this same instance as the callback.
 */
@SuppressWarnings("unused")
public class ScanIDCardActivity extends Activity implements
        TextureView.SurfaceTextureListener, Camera.PreviewCallback {

    /**
     * Message codes that the license thread in netWorkWarranty sends to mHandler.
     */
    private static final int AUTH_SUCCEED = 1;
    private static final int AUTH_FAILED = 2;
    private ScanTextureView textureView;
    private TextView fps;
    private TextView errorType;
    private TextView horizontalTitle, verticalTitle;
    private TextView bottomTips;
    private ImageView mCloseScan;
    private IDCardIndicator mIdCardIndicator;
    private IDCardNewIndicator mNewIndicatorView;
    /**
     * Holds at most one preview frame, since init creates it with capacity 1; onPreviewFrame
     * offers and DecodeThread takes, so frames that arrive while the decoder is busy are dropped
     * rather than queued.
     */
    private BlockingQueue<byte[]> mFrameDataQueue;

    private DecodeThread mDecoder = null;
    private ICamera mICamera;

    /**
     * Selects the portrait layout, which indicator supplies the box, and whether the rotated
     * frame's width and height are swapped.
     */
    private boolean mIsVertical = false;
    private boolean mHasSurface = false;
    private String uuid;
    /**
     * When true, finishWithResult leaves out the portraitImg extra even for a front-side scan.
     */
    private boolean noNeedReturnPortrait = false;
    private DialogUtil mDialogUtil;
    /**
     * Copied from the assessment only after initData loads the model; DecodeThread compares
     * against mIsIDCard to shade the indicator, and it stays 0 if loading fails.
     */
    private float mInBound, mIsIDCard;
    private Activity activity;

    private Vibrator vibrator;

    private IDCardQualityAssessment idCardQualityAssessment = null;
    private IDCardAttr.IDCardSide mSide;
    private Bitmap idCardBitmap;
    private Bitmap portraitBitmap;
    private String idcardImg;
    private String portraitImg;
    private String isFrom;
    private boolean isShowAlbum;
    private TextView tv_choose_album;

    /**
     * Created on the main thread while the activity is constructed, so it handles messages on the
     * main looper; this lets the license thread trigger initData or the failure finish on the UI
     * thread, after onCreate has run init and set activity and mDialogUtil.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUTH_SUCCEED:
                    initData();
                    break;
                // Failure still returns RESULT_OK, so callers must read the status extra, 0002
                // here, to tell outcomes apart.
                case AUTH_FAILED:
                    Toast.makeText(activity, "授权失败", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    intent.putExtra("status", "0002");
                    intent.putExtra("resultString", "授权失败");
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Launches a horizontal scan without the album option.
     */
    public static void startIDCardScanForResult(Activity activity, int side, int requestCode, String isFrom) {
        startIDCardScanForResult(activity, side, false, false, requestCode, isFrom);
    }

    /**
     * The extra keys must match the ones initBundle reads; side 0 means the front, and any other
     * value the back.
     */
    public static void startIDCardScanForResult(Activity activity, int side,
            boolean isVertical, boolean isShowAlbum, int requestCode, String isFrom) {
        Intent intent = new Intent(activity, ScanIDCardActivity.class);
        intent.putExtra("side", side);
        intent.putExtra("isvertical", isVertical);
        intent.putExtra("isfrom", isFrom);
        intent.putExtra("isShowAlbum", isShowAlbum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanidcard_layout);
        // Starts before init, but mHandler handles its result only after onCreate returns, so the
        // views and dialog helper created in init already exist.
        netWorkWarranty();
        initBundle();
        init();
    }

    private void netWorkWarranty() {
        uuid = ScanUtil.getDeviceUuid(ScanIDCardActivity.this);
        // Runs off the main thread; the outcome depends only on the value returned by
        // checkCachedLicense.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Manager manager = new Manager(ScanIDCardActivity.this);
                IDCardQualityLicenseManager licenseManager = new IDCardQualityLicenseManager(
                        ScanIDCardActivity.this);
                manager.h(licenseManager);
                manager.k(uuid);
                long expiryDate = licenseManager.checkCachedLicense();

                // A positive cached expiry counts as authorized; zero or a negative value takes
                // the failure path.
                if (expiryDate > 0) {
                    mHandler.sendEmptyMessage(AUTH_SUCCEED);
                } else {
                    mHandler.sendEmptyMessage(AUTH_FAILED);
                }


            }
        }).start();

    }

    public void initBundle() {
        Intent intent = getIntent();
        // Any side value other than 0 selects the back.
        mSide = intent.getIntExtra("side", 0) == 0 ? IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT : IDCardAttr.IDCardSide.IDCARD_SIDE_BACK;
        mIsVertical = intent.getBooleanExtra("isvertical", false);
        isFrom = intent.getStringExtra("isfrom");
        isShowAlbum = intent.getBooleanExtra("isShowAlbum", false);
    }

    @SuppressWarnings("deprecation")
    private void init() {
        activity = (Activity) this;
        vibrator = (Vibrator) getSystemService(Activity.VIBRATOR_SERVICE);
        // initData replaces this instance once the license succeeds; until then it keeps the field
        // non-null for onDestroy and DecodeThread.
        idCardQualityAssessment = new IDCardQualityAssessment.Builder().k(true).j(true).c();
        mICamera = new ICamera(mIsVertical);
        mDialogUtil = new DialogUtil((Activity) this);

        textureView = (ScanTextureView) findViewById(R.id.idcardscan_layout_surface);
        tv_choose_album = (TextView) findViewById(R.id.tv_choose_album);
        textureView.setSurfaceTextureListener(this);

        tv_choose_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPickPhoto();
            }
        });
        tv_choose_album.setVisibility(isShowAlbum ? View.VISIBLE : View.GONE);

        textureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mICamera.autoFocus();
            }
        });
        fps = (TextView) findViewById(R.id.idcardscan_layout_fps);
        errorType = (TextView) findViewById(R.id.idcardscan_layout_error_type);
        horizontalTitle = (TextView) findViewById(R.id.idcardscan_layout_horizontalTitle);
        verticalTitle = (TextView) findViewById(R.id.idcardscan_layout_verticalTitle);
        bottomTips = (TextView) findViewById(R.id.idcardscan_layout_vertical_bottom_tips);
        mFrameDataQueue = new LinkedBlockingDeque<byte[]>(1);
        mNewIndicatorView = (IDCardNewIndicator) findViewById(R.id.idcardscan_layout_newIndicator);
        mIdCardIndicator = (IDCardIndicator) findViewById(R.id.idcardscan_layout_indicator);
        mCloseScan = (ImageView) findViewById(R.id.iv_close_scan);


        // Portrait uses IDCardIndicator and the vertical title with no close button; landscape
        // uses IDCardNewIndicator, the horizontal title and the close button. Both indicators
        // receive the side and orientation, though only one is shown, and DecodeThread reads the
        // box from the visible one.
        if (mIsVertical) {
            horizontalTitle.setVisibility(View.GONE);

            verticalTitle.setVisibility(View.VISIBLE);
            mIdCardIndicator.setVisibility(View.VISIBLE);
            mNewIndicatorView.setVisibility(View.GONE);
            mIdCardIndicator.setCardSideAndOrientation(mIsVertical, mSide);
            mNewIndicatorView.setCardSideAndOrientation(mIsVertical, mSide);

            //竖屏
            ((Activity) this)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mCloseScan.setVisibility(View.GONE);

        } else {
            horizontalTitle.setVisibility(View.VISIBLE);
            verticalTitle.setVisibility(View.GONE);
            mIdCardIndicator.setVisibility(View.GONE);
            mNewIndicatorView.setVisibility(View.VISIBLE);
            mIdCardIndicator.setCardSideAndOrientation(mIsVertical, mSide);
            mNewIndicatorView.setCardSideAndOrientation(mIsVertical, mSide);
            ((Activity) this)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mCloseScan.setVisibility(View.VISIBLE);

        }
        // Close reports status 0003, the same as onBackPressed.
        mCloseScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("status", "0003");
                intent.putExtra("resultString", "取消操作");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public void gotoPickPhoto() {

    }

    /**
     * Returns when the surface is not yet available; onSurfaceTextureAvailable sets mHasSurface
     * just before calling this.
     */
    private void doPreview() {
        if (!mHasSurface) {
            return;
        }
        mICamera.startPreview(textureView.getSurfaceTexture());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the model from raw resources and loads it. mInBound and mIsIDCard are copied only when
     * loading reports success; otherwise a dialog is shown and both stay 0.
     */
    private void initData() {
        idCardQualityAssessment = new IDCardQualityAssessment.Builder().k(true).j(true).c();
        boolean ok = idCardQualityAssessment.d(ScanIDCardActivity.this, ScanUtil.readRawResource(this, R.raw.idcardmodel));
        if (!ok) {
            mDialogUtil.showMessageDialog("检测器初始化失败");
        } else {
            mInBound = idCardQualityAssessment.f;
            mIsIDCard = idCardQualityAssessment.e;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupting wakes the decoder from take() with InterruptedException, which ends its
        // loop; join then waits for run to return before the assessment is released below.
        try {
            if (mDecoder != null) {
                mDecoder.interrupt();
                mDecoder.join();
                mDecoder = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        idCardQualityAssessment.e();
        idCardQualityAssessment = null;
        if (idCardBitmap != null && !idCardBitmap.isRecycled()) {
            idCardBitmap.recycle();
            idCardBitmap = null;
        }
        if (portraitBitmap != null && !portraitBitmap.isRecycled()) {
            portraitBitmap.recycle();
            portraitBitmap = null;
        }
        mDialogUtil.clearActivity();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Refreshes only the side; the orientation and other extras from the first launch stay
            // as they were.
            int side = intent.getIntExtra("side", 0) == 0 ? 0 : 1;
            mSide = side == 0 ? IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT : IDCardAttr.IDCardSide.IDCARD_SIDE_BACK;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // countFrame runs for every delivered frame, including those the queue then drops.
        mICamera.countFrame(activity);
        // offer does not block: if the previous frame is still waiting in the one-slot queue, this
        // one is discarded and the camera thread moves on.
        mFrameDataQueue.offer(data);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
            int height) {
        // Checked before opening, so a missing camera permission shows a dialog instead of
        // attempting the open.
        if (!ICamera.isCameraAvailable()) {
            mDialogUtil.showMessageDialog("无法获取摄像头数据，请检查是否已经打开摄像头权限。");
            return;
        }
        // Order inside the callback matters. The camera is configured before its preview size is
        // given to the texture view and layout. mHasSurface is set before doPreview, which would
        // otherwise return early. The preview callback is attached before the decoder starts
        // taking frames. The decoder is created only once and started only if it is not already
        // running.
        mICamera.openCamera(camera -> {
            if (camera != null) {
                mICamera.setCamera(activity, camera);
                RelativeLayout.LayoutParams layoutParams = mICamera.getLayoutParams(activity);
                textureView.setCameraSize(mICamera.previewWidth, mICamera.previewHeight);
                textureView.requestLayout();
                //对扫描需要的界面信息进行初始化
                mNewIndicatorView.setLayoutParams(layoutParams);
                mHasSurface = true;
                doPreview();
                mICamera.setPreviewCallback((Camera.PreviewCallback) activity);
                if (mDecoder == null) {
                    mDecoder = new DecodeThread();
                }
                if (!mDecoder.isAlive()) {
                    mDecoder.start();
                }
            } else {
                mDialogUtil.showMessageDialog("打开摄像头失败");
            }
        });

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Releases the camera when the surface goes away and clears mHasSurface, so doPreview will
        // not start a preview without a surface.
        mICamera.release();
        mHasSurface = false;
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
            int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Takes effect only if set before a successful scan reaches finishWithResult.
     */
    public void setNoNeedReturnPortrait(boolean noNeedReturnPortrait) {
        this.noNeedReturnPortrait = noNeedReturnPortrait;
    }

    public void showBottomTips(String text) {
        bottomTips.setText(text);
        bottomTips.setVisibility(View.VISIBLE);
    }

    /**
     * 识别线程
     */
    public class DecodeThread extends Thread {
        /**
         * Set only when a frame passes, right before finishWithResult; the loop also checks it
         * after each take, so any frame taken after success is ignored.
         */
        public boolean done = false;
        /**
         * Frame count and summed processing time in milliseconds, incremented once per assessed
         * frame.
         */
        public int frameCount = 0;
        public int totalDecodeTime = 0;
        /**
         * The first failed type from the latest failing frame, written on the UI thread.
         */
        private IDCardQualityResult.IDCardFailedType failedType;

        private DecodeThread() {
        }

        @Override
        public void run() {
            try {
                while (true) {
                    // Blocks until onPreviewFrame supplies a frame; an interrupt from onDestroy
                    // throws here and ends the thread.
                    final byte[] data = mFrameDataQueue.take();
                    if (data == null) {
                        return;
                    }
                    if (this.done) {
                        break;
                    }
                    final int previewWidth = mICamera.previewWidth;
                    final int previewHeight = mICamera.previewHeight;
                    // Rotates the raw frame by the camera rotation reported for this activity, so
                    // the frame matches the screen orientation in which the indicator box is
                    // drawn.
                    final byte[] rotateData = RotateUtil.rotate(data, previewWidth, previewHeight, mICamera.getRotation(ScanIDCardActivity.this));
                    int width;
                    // In portrait the rotated frame's sides swap, so a 1920x1080 preview is
                    // assessed as width 1080, height 1920.
                    int height;
                    if (!mIsVertical) {
                        width = previewWidth;
                        height = previewHeight;
                    } else {
                        width = previewHeight;
                        height = previewWidth;
                    }
                    long startTimeMillis = System.currentTimeMillis();
                    RectF boxRaw;
                    if (!mIsVertical) {
                        // Takes the box from whichever indicator init made visible.
                        boxRaw = mNewIndicatorView.getPosition();
                    } else {
                        boxRaw = mIdCardIndicator.getPosition();
                    }
                    Rect box = new Rect();
                    // The indicator box is mapped from view pixels to pixels of the (rotated) frame
                    // by ratio. For example, left 270 on a 1080-wide view with a 1920-wide frame
                    // gives 480.
                    box.left = (int) (boxRaw.left / textureView.getWidth() * width);
                    box.top = (int) (boxRaw.top / textureView.getHeight() * height);
                    box.right = (int) (boxRaw.right / textureView.getWidth() * width);
                    box.bottom = (int) (boxRaw.bottom / textureView.getHeight() * height);
                    // Odd edges move inward to the next even pixel, so the box can only shrink:
                    // left 481 becomes 482, right 1441 becomes 1440, and top and bottom behave the
                    // same way.
                    if (!isEven01(box.left)) {
                        box.left += 1;
                    }
                    if (!isEven01(box.top)) {
                        box.top += 1;
                    }
                    if (!isEven01(box.right)) {
                        box.right -= 1;
                    }
                    if (!isEven01(box.bottom)) {
                        box.bottom -= 1;
                    }
                    // Frames are skipped while the assessment is null, which is the case after
                    // onDestroy clears it.
                    if (rotateData != null && idCardQualityAssessment != null) {
                        IDCardQualityResult qualityResult = idCardQualityAssessment.a(rotateData, width, height, mSide, box);
                        // The measured time covers the box mapping as well as the assessment call,
                        // because startTimeMillis is taken before the mapping.
                        int timeSpend = (int) (System.currentTimeMillis() - startTimeMillis);
                        frameCount++;
                        totalDecodeTime += timeSpend;
                        if (qualityResult != null) {
                            if (qualityResult.e != null) {
                                // The indicator gets the 0xAA000000 backdrop when
                                // qualityResult.e.n exceeds the mIsIDCard threshold from initData
                                // and qualityResult.e.m is positive; otherwise the backdrop is
                                // cleared to transparent.
                                if (qualityResult.e.n > mIsIDCard && qualityResult.e.m > 0) {
                                    if (!mIsVertical) {
                                        mNewIndicatorView.setBackColor(ScanIDCardActivity.this, 0xAA000000);
                                    } else {
                                        mIdCardIndicator.setBackColor(ScanIDCardActivity.this, 0xAA000000);
                                    }
                                } else {
                                    if (!mIsVertical) {
                                        mNewIndicatorView.setBackColor(ScanIDCardActivity.this, 0x0);   //RectF不添加任何颜色
                                    } else {
                                        mIdCardIndicator.setBackColor(ScanIDCardActivity.this, 0x0);   //RectF不添加任何颜色
                                    }
                                }
                            }

                            // A passing frame vibrates once (-1 means no repeat): off 0 ms, on 50,
                            // off 50, on 100, off 50. It then sets done, finishes the activity
                            // with the result and leaves the loop.
                            if (qualityResult.f()) {
                                vibrator.vibrate(new long[]{0, 50, 50, 100, 50}, -1);
                                done = true;
                                finishWithResult(qualityResult);
                                break;
                            } else {
                                // A failing frame clears the backdrop, then posts the tip to the
                                // UI thread, because view text must be set there.
                                if (!mIsVertical) {
                                    mNewIndicatorView.setBackColor(ScanIDCardActivity.this, 0x0);   //RectF不添加任何颜色
                                } else {
                                    mIdCardIndicator.setBackColor(ScanIDCardActivity.this, 0x0);   //RectF不添加任何颜色
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the first failed type drives the tip, which goes
                                        // into the title for the current orientation; when the
                                        // result carries no list, both titles are cleared.
                                        List<IDCardQualityResult.IDCardFailedType> failedTypeList = null;
                                        if (qualityResult != null) {
                                            failedTypeList = qualityResult.f;
                                        }
                                        if (failedTypeList != null) {
                                            StringBuilder sb = new StringBuilder();
                                            IDCardQualityResult.IDCardFailedType type = failedTypeList.get(0);
                                            if (mIsVertical) {
                                                verticalTitle.setText(ScanUtil.getFailedTip(failedTypeList.get(0), mSide));
                                            } else {
                                                horizontalTitle.setText(ScanUtil.getFailedTip(failedTypeList.get(0), mSide));
                                            }
                                            failedType = type;
                                            errorType.setText(sb.toString());
                                        } else {
                                            verticalTitle.setText("");
                                            horizontalTitle.setText("");
                                        }
                                    }

                                });
                            }
                        }
                    }

                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs on the decoder thread. The card image is copied and Base64-encoded into idcardImg;
         * the portrait is encoded only when qualityResult.e.q equals IDCARD_SIDE_FRONT and a
         * portrait bitmap exists. The copies are kept in fields so onDestroy can recycle them, and
         * a string stays null when its bitmap is missing.
         */
        private void finishWithResult(final IDCardQualityResult qualityResult) {
            Bitmap iamge = qualityResult.a();
            if (iamge != null) {
                idCardBitmap = ScanUtil.copyBitmap(iamge);
                idcardImg = ScanUtil.bitmapToBase64(idCardBitmap);
            }
            //正面且人头像已抠出时，取人头像
            Bitmap portrait = qualityResult.c();
            if (qualityResult.e.q == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT) {
                if (portrait != null) {
                    portraitBitmap = ScanUtil.copyBitmap(portrait);
                    portraitImg = ScanUtil.bitmapToBase64(portraitBitmap);
                }
            }

            Intent intent = new Intent();
            // Success is status 0000; the portrait extra is added only for front scans when
            // noNeedReturnPortrait is false.
            intent.putExtra("status", "0000");
            intent.putExtra("resultString", "获取成功");
            intent.putExtra("idcardImg", idcardImg);
            if (!noNeedReturnPortrait) {
                if (qualityResult.e.q == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT) {
                    intent.putExtra("portraitImg", portraitImg);
                }
            }
            setResult(RESULT_OK, intent);
            // Clears the cache before finishing, after the images are already encoded into the
            // intent.
            ScanUtil.clearCache(ScanIDCardActivity.this);
            finish();

        }
    }

    /**
     * DecodeThread uses this to snap box edges to even values; a negative odd value gives a
     * remainder of -1, so it also counts as odd.
     */
    public boolean isEven01(int valueless) {
        return valueless % 2 == 0;
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK with status 0003 rather than cancelling, matching the close
        // button.
        Intent intent = new Intent();
        intent.putExtra("status", "0003");
        intent.putExtra("resultString", "取消操作");
        setResult(RESULT_OK, intent);
        finish();
    }
}

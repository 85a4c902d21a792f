/*
 * Lets the user position an image under a fixed crop frame and returns the saved crop. onCreate
 * picks a layout from the mode extra. initView styles the matte view in that layout. initData
 * validates the size extras, centers the crop region on the screen, shares it with both views and
 * loads a bitmap. On the menu tap, a CropController built from both views produces the output
 * bitmap, which is saved as PNG to the save-extra path and returned. Invalid extras or a null
 * bitmap finish the activity with a toast.
 */
package com.qualerel.android.module.photo.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.activity.BaseSingleMenuItemActivity;
import com.qualerel.android.module.photo.R;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.ui.BitmapUtils;

import java.io.IOException;

/**
 * 用于图片的移动和裁切
 */
@NBSInstrumented
@Router(module = "crop", project = "imageShow", visibility = Visibility.OUTER)
public class ImageCropActivity extends BaseSingleMenuItemActivity {

    /**
     * 矩形裁切框
     */
    public static final String MODE_RECTANGLE = "rectangle";

    /**
     * 圆形裁切框
     */
    public static final String MODE_ROUND = "round";

    /**
     * 心形裁切框
     */
    public static final String MODE_HEART = "heart";

    /**
     * 星形裁切框
     */
    public static final String MODE_STAR = "star";

    /**
     * 裁切框样式
     */
    public static final String EXTRA_CROP_MODE = "mode";

    /**
     * 裁切大小
     */
    public static final String EXTRA_CROP_WIDTH = "cropWidth";
    /**
     * Size extras are read with getStringExtra, so callers must put them as strings; an int extra
     * reads as null.
     */
    public static final String EXTRA_CROP_HEIGHT = "cropHeight";

    /**
     * 最终大小
     */
    public static final String EXTRA_FINAL_WIDTH = "finalWidth";
    public static final String EXTRA_FINAL_HEIGHT = "finalHeight";

    /**
     * 输入图片路径
     */
    public static final String EXTRA_IMAGE_URI = "fromUri";

    /**
     * 输出图片路径
     */
    public static final String EXTRA_IMAGE_SAVE = "saveUri";

    /**
     * Robust hook read by the PatchProxy.proxy calls in this activity.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    /**
     * 裁切框和蒙版
     */
    private CropMatteView mCropMatteView;

    /**
     * 移动和图片裁切
     */
    private CropImageView mCropImageView;

    /**
     * 裁切控制器
     */
    private CropController mCropController;

    /**
     * 最终宽度和高度
     */
    private int mFinalWidth;
    /**
     * Output size; set in initData and read when the menu item crops.
     */
    private int mFinalHeight;

    /**
     * A missing or unknown mode falls back to the rectangle layout. Each layout must contain a
     * CropMatteView with id crop_matte and a CropImageView with id crop_image, since initView
     * casts both.
     */
    private int getLayoutByMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26896, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        String mode = getIntent().getStringExtra(EXTRA_CROP_MODE);
        if (MODE_RECTANGLE.equals(mode)) {
            return R.layout.image_crop_rectangle;
        } else if (MODE_ROUND.equals(mode)) {
            return R.layout.image_crop_round;
        } else if (MODE_HEART.equals(mode)) {
            return R.layout.image_crop_heart;
        } else if (MODE_STAR.equals(mode)) {
            return R.layout.image_crop_star;
        } else {
            return R.layout.image_crop_rectangle;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check, so both return paths can end it with
        // activityCreateEndIns.
        NBSTraceEngine.startTracing(this.getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 26895,
                new Class[]{Bundle.class}, void.class).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData, which uses both views.
        setContentView(getLayoutByMode());
        setActionBarTitle("移动和裁剪");
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26897, new Class[0], void.class).isSupported) {
            return;
        }
        mCropMatteView = (CropMatteView) findViewById(R.id.crop_matte);
        //设置边框
        mCropMatteView.setCropRegionBorderWidth(3.0f);
        // Fixed styling: a 3 px white border, followed by a semi-transparent black ARGB matte
        // color.
        mCropMatteView.setCropRegionBorderColor(Color.WHITE);
        //设置背景
        mCropMatteView.setMatteColor(0xaa000000);
        mCropImageView = (CropImageView) findViewById(R.id.crop_image);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26898, new Class[0], void.class).isSupported) {
            return;
        }

        // Crop size uses 0 as the parse default, which the check below rejects; the final size
        // defaults to the crop size, so output matches the frame unless the caller gives both
        // final extras.
        int cropWidth = StringConversionUtil.parseInt(getIntent().getStringExtra(EXTRA_CROP_WIDTH), 0);
        int cropHeight = StringConversionUtil.parseInt(getIntent().getStringExtra(EXTRA_CROP_HEIGHT), 0);
        mFinalWidth = StringConversionUtil.parseInt(getIntent().getStringExtra(EXTRA_FINAL_WIDTH), cropWidth);
        mFinalHeight = StringConversionUtil.parseInt(getIntent().getStringExtra(EXTRA_FINAL_HEIGHT), cropHeight);
        String uri = getIntent().getStringExtra(EXTRA_IMAGE_URI);

        // Rejects non-positive sizes, a frame larger than dm's screen size and an empty source
        // path. finish() only schedules the close, so the toast still shows, and return stops the
        // rest of the setup.
        if (cropWidth <= 0 || cropHeight <= 0 || mFinalWidth <= 0 || mFinalHeight <= 0 || cropWidth > dm.widthPixels || cropHeight > dm.heightPixels || TextUtils.isEmpty(uri)) {
            finish();
            showToast("裁减参数错误");
            return;
        }
        //初始化控制器
        mCropController = new CropController(mCropImageView, mCropMatteView);
        //裁切框位置

        int left = (dm.widthPixels - cropWidth) / 2;
        // Centers the frame: a 1080 by 1920 screen with a 600 by 400 crop gives left 240, right
        // 840, top 760, bottom 1160. With odd differences, such as a 601 crop, left 239 and right
        // 840 still span 601.
        int right = (dm.widthPixels + cropWidth) / 2;
        int top = (dm.heightPixels - cropHeight) / 2;
        int bottom = (dm.heightPixels + cropHeight) / 2;
        // One Rect instance goes to both views, so the drawn frame and the image view's crop
        // region stay identical.
        Rect cropRegionSize = new Rect(left, top, right, bottom);
        //设置裁剪框
        mCropMatteView.setCropRegionSize(cropRegionSize);
        mCropImageView.setCropRegionSize(cropRegionSize);
        //解析图片
        Bitmap bmp = decodeSuitableBitmap(uri, cropWidth, cropHeight);
        // A null bitmap ends the activity the same way as bad parameters.
        if (bmp == null) {
            finish();
            showToast("无法解析图片");
            return;
        }
        // The image view shows whatever handleBitmapBeforeCrop returns.
        mCropImageView.setImageBitmap(handleBitmapBeforeCrop(bmp));
    }

    //根据要裁剪的size来决定要解析的合适的size
    private Bitmap decodeSuitableBitmap(String uri, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, new Integer(width), new Integer(height)}, this,
                changeQuickRedirect, false, 26899, new Class[]{String.class, int.class, int.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Passes the crop frame size, not the final size, as the target dimensions.
        return BitmapUtils.decodeFileScaled(uri, width, height);
    }

    /**
     * 裁剪前对图片的处理，默认原样返回
     */
    public Bitmap handleBitmapBeforeCrop(Bitmap bitmap) {
        // Returns its input unchanged; an override's result is what the image view displays.
        return bitmap;
    }

    /**
     * 裁剪后对结果的处理，默认原样返回
     */
    public Bitmap handleBitmapAfterCrop(Bitmap bitmap) {
        // Returns its input unchanged; an override's result is what gets saved.
        return bitmap;
    }

    @Override
    public String getMenuText() {
        // Label of the single menu item that triggers cropping.
        return "确定";
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // NBS enter and exit calls bracket the handler on both return paths.
        NBSActionInstrumentation.onMenuItemClickEnter(item, this);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 26900,
                new Class[]{MenuItem.class}, boolean.class);
        if (result.isSupported) {
            boolean booleanValue = (Boolean) result.result;
            NBSActionInstrumentation.onMenuItemClickExit();
            return booleanValue;
        }
        try {
            String outPath = getIntent().getStringExtra(EXTRA_IMAGE_SAVE);
            //裁剪并具体展示
            Bitmap bitmap = mCropController.cropBitmap(Bitmap.Config.ARGB_8888, mFinalWidth, mFinalHeight);
            bitmap = handleBitmapAfterCrop(bitmap);
            // saveBitmapToFile returns null on IOException, and setResultBack turns that into
            // RESULT_CANCELED. Any other exception reaches the catch, shows a toast and leaves the
            // activity open.
            String fileName = saveBitmapToFile(bitmap, outPath);
            setResultBack(fileName);
        } catch (Exception e) {
            showToast("裁减图片保存失败！");
        }
        NBSActionInstrumentation.onMenuItemClickExit();
        // Returns false whether or not the save succeeded.
        return false;
    }

    private String saveBitmapToFile(Bitmap target, String outPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target, outPath}, this, changeQuickRedirect, false,
                26901, new Class[]{Bitmap.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Always written as PNG whatever the path's extension; on success the same path is
            // returned.
            BitmapUtils.saveBitmapToPath(target, Bitmap.CompressFormat.PNG, outPath);
            return outPath;
        } catch (IOException e) {
            showToast("裁减图片保存失败！");
            return null;
        }
    }

    private void setResultBack(String fileName) {
        if (PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 26902, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // On success the path goes back under the same EXTRA_IMAGE_SAVE key that supplied it; in
        // either case the activity finishes.
        Intent intent = new Intent();
        if (fileName != null) {
            intent.putExtra(EXTRA_IMAGE_SAVE, fileName);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // These lifecycle overrides only wrap the superclass call with NBS start and end markers.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}

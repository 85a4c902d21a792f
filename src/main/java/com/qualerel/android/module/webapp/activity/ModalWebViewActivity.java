/*
 * Opens a web page as a modal window whose width and height are fractions of the screen.
 * startActivityForResult packs the url into a WebViewBundle and passes the modal bundle alongside.
 * onCreate then lets the parent activity build the page and afterwards resizes the window from the
 * bundle's width and height.
 */
package com.qualerel.android.module.webapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.qualerel.android.module.webapp.WebViewActivity;
import com.qualerel.android.module.webapp.bundledata.WebViewBundle;
import com.qualerel.android.module.webapp.bundledata.WebViewModalBundle;
import com.qualerel.utils.string.StringConversionUtil;

/**
 * 模态WebView (route web/modal): 页面以窗口形式打开, 宽高为屏幕的 width/height 比例, 结果经 data_callback 回传给打开它的页面
 */
public class ModalWebViewActivity extends WebViewActivity {

    private static final String KEY_MODAL_BUNDLE = "modalBundle";

    public static void startActivityForResult(Activity activity, WebViewModalBundle modalBundle, int requestCode) {
        // Only the url is copied into the WebViewBundle; the sizes travel in the modal bundle
        // under KEY_MODAL_BUNDLE.
        WebViewBundle webViewBundle = new WebViewBundle();
        webViewBundle.url = modalBundle.url;
        Intent intent = new Intent(activity, ModalWebViewActivity.class);
        intent.putExtra("webViewBundle", webViewBundle);
        intent.putExtra(KEY_MODAL_BUNDLE, modalBundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a modal bundle, the window keeps the size set by the parent activity.
        WebViewModalBundle modalBundle = (WebViewModalBundle) getIntent().getSerializableExtra(KEY_MODAL_BUNDLE);
        if (modalBundle == null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // An unparseable width or height falls back to 1, which leaves that dimension unchanged.
        float width = StringConversionUtil.parseFloat(modalBundle.width, 1f);
        float height = StringConversionUtil.parseFloat(modalBundle.height, 1f);
        // Only fractions strictly between 0 and 1 resize the window. Example: width 0.8 on a
        // 1080-pixel-wide screen gives 864 pixels; 0, negative values and anything from 1 up leave
        // the width as it was.
        if (width > 0 && width < 1) {
            params.width = (int) (metrics.widthPixels * width);
        }
        if (height > 0 && height < 1) {
            params.height = (int) (metrics.heightPixels * height);
        }
        // The changed attributes take effect only once they are written back to the window.
        getWindow().setAttributes(params);
    }
}

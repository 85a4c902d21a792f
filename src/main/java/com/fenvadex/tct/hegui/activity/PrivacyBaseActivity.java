/*
 * Base activity for the privacy screens, setting up a white status bar with dark icons and a
 * header with back and title. onCreate runs a fixed sequence: status bar, then setContentView with
 * the subclass's getLayoutId, then initHeader, then init. Because of this order, subclasses can
 * look up their views in init. Each subclass supplies the layout id, the title text and its own
 * init.
 */
package com.fenvadex.tct.hegui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenvadex.tct.hegui.R;
import com.fenvadex.tct.hegui.utils.StatusBarUtil;

public abstract class PrivacyBaseActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureStatusBarForFullscreenFlutterExperience();
        setContentView(getLayoutId());
        initHeader();
        init();
    }

    public void initHeader(){
        // The layout must contain view_privacy_header_back. Unlike the title, it is not
        // null-checked, so a layout without it makes setOnClickListener throw.
        findViewById(R.id.view_privacy_header_back).setOnClickListener(v -> {
            finish();
        });
        TextView title = findViewById(R.id.view_privacy_header_title);
        if(title != null){
            title.setText(getTitleStr());
        }
    }

    public abstract int getLayoutId();

    public abstract void init();

    public abstract String getTitleStr();

    private void configureStatusBarForFullscreenFlutterExperience() {
        // The status bar colour and light-bar calls exist only from Lollipop on; on older versions
        // the default status bar is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 状态栏字体设置为深色
            StatusBarUtil.setLightStatusBar(this, true);
        }
    }
}

/*
 * Builds a clickable view that starts ID card scanning; other certificate types get null, so
 * callers must check before adding it. The scan result returns to the activity passed in as the
 * context, under REQUEST_ID_CARD.
 */
package com.qualerel.android.module.traveler.certscan.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.qualerel.android.module.traveler.entity.IdentificationType;
import com.qualerel.android.serv.R;
import com.qualerel.recognition.ScanIDCardActivity;

/**
 * 证件扫描入口：为可扫描的证件类型各建一个按钮。身份证扫描经识别库的扫描页，结果以请求码 1090 回到编辑页。
 */
public class CertScanFactory {

    /** 身份证扫描结果的请求码，编辑页按它交给 ScanResultHandler.handleIdCardResult */
    public static final int REQUEST_ID_CARD = 1090;

    /**
     * Must be an Activity for a button to be built, because the click casts it to start the scan
     * for result.
     */
    private final Context context;

    public CertScanFactory(Context context) {
        this.context = context;
    }

    /**
     * 该证件类型的扫描按钮；不支持扫描的类型为 null
     */
    public View createScanView(IdentificationType type) {
        // A context that is not an Activity gets null as well, even for ID cards.
        if (type != IdentificationType.ID_CARD || !(context instanceof Activity)) {
            return null;
        }
        TextView button = new TextView(context);
        button.setText("扫描身份证");
        button.setGravity(Gravity.CENTER);
        button.setTextColor(context.getResources().getColor(R.color.main_white));
        button.setBackgroundResource(R.drawable.trav_scan_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is delivered to this activity's onActivityResult, not to the factory.
                ScanIDCardActivity.startIDCardScanForResult((Activity) context, 0, REQUEST_ID_CARD, "traveler");
            }
        });
        return button;
    }
}

/*
 * A two-option radio row that inflates a layout holding a label, a radio group and left and right
 * radio buttons, and maps the checked button to a GenderResult. setSelect checks the right button
 * only for FEMALE and the left one otherwise. getCheckResult maps a checked left button to MALE
 * and anything else to FEMALE. The view references are assigned in initView, which both
 * constructors call, and every setter and getter reads those fields.
 */
package com.qualerel.android.module.traveler.certscan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.serv.R;

public class CertScanEnsureGenderItem extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tv_label;
    private RadioGroup rg_gender;
    private RadioButton rb_left;
    private RadioButton rb_right;

    public CertScanEnsureGenderItem(Context context) {
        super(context);
        initView();
    }

    public CertScanEnsureGenderItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // When the proxy reports the call as handled, inflation is skipped and the view fields
        // stay null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.traveler_scan_info_gender_item, this);
        tv_label = findViewById(R.id.tv_label);
        rg_gender = findViewById(R.id.rg_gender);
        rb_left = findViewById(R.id.rb_left);
        rb_right = findViewById(R.id.rb_right);
    }

    public void setLabel(String label) {
        if (PatchProxy.proxy(new Object[]{label}, this, changeQuickRedirect, false, 28728, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        tv_label.setText(label);
    }

    public void setLeftText(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 28729, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        rb_left.setText(name);
    }

    public void setRightText(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 28730, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        rb_right.setText(name);
    }

    public void setSelect(GenderResult gender) {
        if (PatchProxy.proxy(new Object[]{gender}, this, changeQuickRedirect, false, 28731, new Class[]{GenderResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is handled the same as MALE, so both check the left button; each branch sets both
        // buttons so exactly one of them ends up checked.
        if (gender == null || gender != GenderResult.FEMALE) {
            rb_left.setChecked(true);
            rb_right.setChecked(false);
        } else {
            rb_right.setChecked(true);
            rb_left.setChecked(false);
        }
    }

    public GenderResult getCheckResult() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28732, new Class[0], GenderResult.class);
        if (result.isSupported) {
            return (GenderResult) result.result;
        }
        // If neither button is checked, this falls through to FEMALE.
        if (rb_left.isChecked()) {
            return GenderResult.MALE;
        } else {
            return GenderResult.FEMALE;
        }
    }

    public void setCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 28733, new Class[]{RadioGroup.OnCheckedChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is attached to the radio group rather than to the individual buttons, so it
        // receives the group's checked id.
        rg_gender.setOnCheckedChangeListener(listener);
    }

    /**
     * Values accepted by setSelect and returned by getCheckResult.
     */
    public enum GenderResult {
        MALE,
        FEMALE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}

/*
 * Holds direct references to the views of the bus QR code layout, found once by id when the
 * binding is built. inflate creates the layout and builds the binding from it; bind builds one
 * over a view that is already inflated. No data binding variables or observed fields exist, so the
 * ViewDataBinding hooks do nothing.
 */
package com.qualerel.android.busmetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.android.busmetro.R;

/**
 * The views of the bus QR code page (layout tc_bus_metro_qr_code_fragment).
 */
public class TcBusMetroQrCodeFragmentBinding extends ViewDataBinding {

    /**
     * Field and id names differ here (this one is found under bus10_no_permission_layout), so
     * trace views by the id in the constructor.
     */
    @NonNull
    public final LinearLayout tcBusNoPermissionLayout;

    @NonNull
    public final TextView tvActivateCard;

    @NonNull
    public final LinearLayout flQrcode;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final LinearLayout llQrcodeUnusable;

    @NonNull
    public final TextView tvUnusableTitle;

    @NonNull
    public final TextView tvUnusableSubTitle;

    @NonNull
    public final TextView tvUnusableNav;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvQrcodeTitle;

    @NonNull
    public final TextView tvQrcodePreferential;

    @NonNull
    public final TextView tvQrcodeTip;

    @NonNull
    public final LinearLayout qrBusCardLayout;

    @NonNull
    public final ImageView ivBusCardIcon;

    @NonNull
    public final TextView tvBusCardTip;

    @NonNull
    public final LinearLayout llVvBanner;

    @NonNull
    public final LinearLayout realBusRoot;

    @NonNull
    public final TextView tvStationName;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final RecyclerView rvRealTime;

    protected TcBusMetroQrCodeFragmentBinding(@NonNull View root) {
        // Passing zero as the local field count means no observable fields are tracked.
        super((DataBindingComponent) null, root, 0);
        // findViewById searches the whole subtree of root and returns the first match for each id.
        tcBusNoPermissionLayout = root.findViewById(R.id.bus10_no_permission_layout);
        tvActivateCard = root.findViewById(R.id.bus10_tv_activate_card);
        flQrcode = root.findViewById(R.id.bus10_fl_qrcode);
        ivQrCode = root.findViewById(R.id.bus10_iv_qr_code);
        llQrcodeUnusable = root.findViewById(R.id.bus10_ll_qrcode_unusable);
        tvUnusableTitle = root.findViewById(R.id.bus10_tv_unusable_title);
        tvUnusableSubTitle = root.findViewById(R.id.bus10_tv_unusable_sub_title);
        tvUnusableNav = root.findViewById(R.id.bus10_tv_unusable_nav);
        tvTitle = root.findViewById(R.id.bus10_tv_title);
        tvQrcodeTitle = root.findViewById(R.id.bus10_tv_qrcode_title);
        tvQrcodePreferential = root.findViewById(R.id.bus10_tv_qrcode_preferential);
        tvQrcodeTip = root.findViewById(R.id.bus10_tv_qrcode_tip);
        qrBusCardLayout = root.findViewById(R.id.bus10_qr_bus_card_layout);
        ivBusCardIcon = root.findViewById(R.id.bus10_iv_bus_card_icon);
        tvBusCardTip = root.findViewById(R.id.bus10_tv_bus_card_tip);
        llVvBanner = root.findViewById(R.id.bus10_ll_vv_banner);
        realBusRoot = root.findViewById(R.id.bus10_real_bus_root);
        tvStationName = root.findViewById(R.id.bus10_tv_station_name);
        tvDistance = root.findViewById(R.id.bus10_tv_distance);
        rvRealTime = root.findViewById(R.id.bus10_rv_real_time);
    }

    @NonNull
    public static TcBusMetroQrCodeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still uses parent to build layout params, but leaves
        // adding the view to the next step.
        View view = inflater.inflate(R.layout.tc_bus_metro_qr_code_fragment, parent, false);
        // With true and a null parent, the view is returned unattached rather than failing.
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return new TcBusMetroQrCodeFragmentBinding(view);
    }

    /**
     * Each call builds a new binding and repeats every lookup, so keep the instance rather than
     * rebinding on each use.
     */
    @NonNull
    public static TcBusMetroQrCodeFragmentBinding bind(@NonNull View view) {
        return new TcBusMetroQrCodeFragmentBinding(view);
    }

    /**
     * No variables exist, so every id is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    /**
     * invalidateAll has nothing to recompute.
     */
    @Override
    public void invalidateAll() {
    }

    /**
     * Reporting nothing pending matches the empty executeBindings below.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    /**
     * No observed field exists, so a change never requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Shows the same dialog with an image, using its own layout and view ids while keeping the
 * parent's first-button id. initView runs the parent lookup first, then finds the image view and
 * shows imageBitmap from the arguments. With no bitmap, the layout's own image stays.
 */
package com.velralio.android.hotelproxy.view.dialog;

import android.view.View;
import android.widget.ImageView;

import com.velralio.android.hotelcontainer.R;

/**
 * @className com.velralio.android.hotelproxy.view.dialog.TELongImageInfoFragment
 * @description 带图片的信息弹框
 */
public class TELongImageInfoFragment extends TELongDialogFragment {
    private static final String TAG = TELongImageInfoFragment.class.getSimpleName();

    @Override
    public int getLayoutResId() {
        return R.layout.hc_dialog_fragment_te_info_with_image;
    }

    @Override
    public int getTitleResId() {
        return R.id.atv_custom_title;
    }

    @Override
    public int getInfoResId() {
        return R.id.atv_custom_info;
    }

    @Override
    public int getSecondBtnResId() {
        return R.id.atv_btn_second;
    }

    @Override
    public int getCloseBtnResId() {
        return R.id.aiv_close;
    }

    private ImageView imageIv;

    @Override
    public void initView(View v) {
        super.initView(v);
        imageIv = v.findViewById(R.id.aiv_custom_image);
        if (imageBitmap != null) {
            imageIv.setImageBitmap(imageBitmap);
        }
    }
}

/*
 * Variant of the long dialog that inflates a layout with an image, maps title, info, close and
 * second-button lookups to that layout's ids, and shows the Bitmap passed in the arguments.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.te.proxy.R;
import android.view.View;
import android.widget.ImageView;

public class TELongImageInfoFragment extends TELongDialogFragment {
    private static final String TAG = TELongImageInfoFragment.class.getSimpleName();
    private ImageView imageIv;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_fragment_te_info_with_image;
    }

    @Override
    public int getCloseBtnResId() {
        return R.id.aiv_close;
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
    public void initView(View view) {
        super.initView(view);
        imageIv = view.findViewById(R.id.aiv_custom_image);
        // Without a Bitmap the image view keeps whatever the layout gives it.
        if(imageBitmap != null){
            imageIv.setImageBitmap(imageBitmap);
        }
    }
}

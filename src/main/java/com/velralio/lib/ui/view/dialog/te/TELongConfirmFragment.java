/*
 * Confirmation dialog that gives TELongDialogFragment its layout and the ids of the title, info,
 * close and two button views. After the parent binds the view, it shows a cover over the info text
 * when that text overflows its scroll area. The cover appears on the first layout pass that finds
 * the scroll view can still scroll down.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.te.proxy.R;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 二次确定的弹窗
 */
public class TELongConfirmFragment extends TELongDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = TELongConfirmFragment.class.getSimpleName();

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_fragment_te_custom;
    }

    @Override
    public int getTitleResId() {
        return R.id.tv_custom_title;
    }

    @Override
    public int getInfoResId() {
        return R.id.tv_custom_info;
    }

    @Override
    public int getCloseBtnResId() {
        return R.id.iv_close;
    }

    @Override
    public int getFirstBtnResId() {
        return R.id.tv_btn_first;
    }

    @Override
    public int getSecondBtnResId() {
        return R.id.tv_btn_second;
    }

    private ScrollView infoScrollView;
    private View textCoverView;

    @Override
    public void initView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 6727, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // The parent binding runs first. The lookups below need sl_info_layout in this layout to
        // be a ScrollView, or the cast throws.
        super.initView(contentView);

        //初始内容是否需要滚动
        infoScrollView = (ScrollView) contentView.findViewById(R.id.sl_info_layout);
        textCoverView = contentView.findViewById(R.id.text_cover_view);
        infoScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6728, new Class[0], void.class).isSupported) {
                    return;
                }
                // canScrollVertically(1) is true when content extends below the visible bottom.
                // Once that is seen, the cover is shown and the listener removed, so nothing here
                // hides it again. While the text still fits, the listener stays and checks on
                // every layout.
                if (infoScrollView.canScrollVertically(1)) {
                    //需要滚动
                    textCoverView.setVisibility(View.VISIBLE);

                    infoScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }
}

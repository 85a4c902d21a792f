/*
 * Confirm dialog that plugs a custom layout and its title, info, close and two button ids into the
 * TELongDialogFragment hooks, then adds a cover over the scrolling info text. After the parent's
 * initView binds the shared views, it finds the scroll view and the cover. On each layout it shows
 * the cover while the text can still scroll down.
 */
package com.velralio.android.hotelproxy.view.dialog;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.velralio.android.hotelcontainer.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TELongConfirmFragment extends TELongDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = TELongConfirmFragment.class.getSimpleName();

    private ScrollView infoScrollView;
    private View textCoverView;

    @Override
    public int getLayoutResId() {
        return R.layout.hc_dialog_fragment_te_custom;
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

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4820, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // The parent setup runs first so its views are bound before the scroll view and cover are
        // looked up in the same root.
        super.initView(view);
        infoScrollView = view.findViewById(R.id.sl_info_layout);
        textCoverView = view.findViewById(R.id.text_cover_view);
        infoScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // show the cover while the text can still scroll down
                if (infoScrollView.canScrollVertically(1)) {
                    textCoverView.setVisibility(View.VISIBLE);
                    // The listener removes itself only after showing the cover; until then the
                    // check repeats on each layout pass.
                    infoScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }
}

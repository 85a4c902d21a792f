/*
 * Builds the dialog's layout in code each time show is called: one line per red package, then a
 * share button and a close button. The share target, the share callback, the close handler and the
 * project tag are set beforehand through the setters. Whether the share button was ever tapped is
 * then available from hasShared.
 */
package com.qualerel.android.module.redpackage.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.android.module.redpackage.entity.obj.RedPackageShareObj;
import com.qualerel.android.module.share.ShareUtil;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.model.ShareData;

import java.util.List;

/**
 * Shows the red packages that sharing the order gives, with a button that shares the page and one
 * that closes the dialog.
 */
public class RedPackageShareDialog extends Dialog {
    private final Activity mActivity;
    private String mProjectTag;
    private String mShareUrl;
    private String mShareTitle;
    private String mShareContent;
    private String mShareImage;
    private ShareAPIEntry.PlatformActionCallback mShareCallback;
    private View.OnClickListener mCloseListener;
    /**
     * Set when the share button is tapped, whatever the outcome of the share itself.
     */
    private boolean mShared;

    public RedPackageShareDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void setProjectTag(String projectTag) {
        mProjectTag = projectTag;
    }

    public void setShareInfo(String shareUrl, String shareTitle, String shareContent, String shareImage) {
        mShareUrl = shareUrl;
        mShareTitle = shareTitle;
        mShareContent = shareContent;
        mShareImage = shareImage;
    }

    public void setShareCallback(ShareAPIEntry.PlatformActionCallback callback) {
        mShareCallback = callback;
    }

    public void setCloseListener(View.OnClickListener listener) {
        mCloseListener = listener;
    }

    public boolean hasShared() {
        return mShared;
    }

    /**
     * The whole content view is rebuilt and replaced on every call, so calling it again shows only
     * the new list.
     */
    public void show(List<RedPackageShareObj> shareObjList) {
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16 dp to pixels. Example: at density 3 this is 48 px on each side.
        int padding = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        if (shareObjList != null) {
            for (RedPackageShareObj obj : shareObjList) {
                TextView item = new TextView(mActivity);
                // Example: title "Coupon" with amount "5" reads "Coupon ¥5"; with an empty or null
                // amount only the title shows.
                item.setText(TextUtils.isEmpty(obj.amount) ? obj.title : obj.title + " ¥" + obj.amount);
                content.addView(item);
            }
        }
        Button share = new Button(mActivity);
        share.setText("分享");
        share.setOnClickListener(v -> {
            mShared = true;
            // Reads the share fields at tap time, so setShareInfo may be called after show.
            ShareUtil.share(mActivity, ShareData.create(mShareTitle, mShareContent, mShareImage, mShareUrl), mShareCallback);
        });
        content.addView(share);
        Button close = new Button(mActivity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            // A set close listener replaces the default dismiss, so it has to close the dialog
            // itself.
            if (mCloseListener != null) {
                mCloseListener.onClick(v);
            } else {
                dismiss();
            }
        });
        content.addView(close);
        setContentView(content);
        show();
    }
}

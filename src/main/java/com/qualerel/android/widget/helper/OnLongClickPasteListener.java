/*
 * Shows a small popup above a long-pressed TextView that offers to copy its text and, unless the
 * copy-only flag is set, to share it. onLongClick reads the view's text, tints the view and calls
 * showPopupWindow, which inflates the layout, wires the copy and share buttons and places the
 * popup on screen. The flag from setOnlyHasCopy is read each time a popup is built, so it must be
 * set before the long press to take effect. Closing the popup by any route resets the pressed
 * view's background to transparent, which undoes the tint.
 */
package com.qualerel.android.widget.helper;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.serv.R;
import com.qualerel.share.utils.ShareHelper;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ui.UiKit;

@NBSInstrumented
public class OnLongClickPasteListener implements View.OnLongClickListener {
    /**
     * Used to inflate the layout, reach the clipboard service, show toasts, read resources and act
     * as the navigation source.
     */
    private Context context;
    /**
     * Defaults to false, so the share button shows unless setOnlyHasCopy(true) has been called.
     */
    private boolean onlyHasCopy;  // 只有复制功能

    public OnLongClickPasteListener(Context context, String type) {
        this.context = context;
    }

    /**
     * 显示
     *
     * @param vDivide       指定显示view
     * @param text 指定内容
     */
    private void showPopupWindow(final View vDivide, final String text) {
        // When PatchProxy reports the call as supported, the patched code has already run, so this
        // body is skipped; every method here follows the same pattern.
        if (PatchProxy.proxy(new Object[]{vDivide, text}, this, changeQuickRedirect, false, 32368, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated with no parent, so its root layout params are dropped and the
        // popup takes its size from the WRAP_CONTENT values below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popuwindow_paste, null);
        TextView tvCopy = (TextView) contentView.findViewById(R.id.paste);
        TextView tvSharelayout = (TextView) contentView.findViewById(R.id.share);
        View vertical = contentView.findViewById(R.id.view_line);

        // The divider is hidden along with the share button so that no stray separator is left
        // beside the copy button.
        if (onlyHasCopy) {  // 没有分享功能
            tvSharelayout.setVisibility(View.GONE);
            vertical.setVisibility(View.GONE);
        } else {
            tvSharelayout.setVisibility(View.VISIBLE);
            vertical.setVisibility(View.VISIBLE);
        }

        // Declared final so that both click listeners can dismiss this same popup.
        final PopupWindow pw = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32369, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Below Honeycomb only the text-based clipboard class exists; from Honeycomb on,
                // the text is stored as a plain ClipData labelled "content". Both branches show
                // the same toast and then dismiss.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(text);
                    UiKit.showShortToast("复制成功", context);
                    pw.dismiss();
                } else {
                    android.content.ClipboardManager clip = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("content", text);
                    clip.setPrimaryClip(clipData);
                    UiKit.showShortToast("复制成功", context);
                    pw.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvSharelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32370, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Dismissing first keeps the popup from staying over the share screen, and the
                // dismiss listener clears the highlight.
                pw.dismiss();
                // The full text goes in as both title and text, and the image is the share
                // helper's default image path.
                Bundle bundle = new Bundle();
                bundle.putString("title", text);
                bundle.putString("text", text);
                bundle.putString("image", ShareHelper.getDefaultImagePath(context));
                URLBridge.createInnerRouter("share", "all")
                        .setBundle(bundle)
                        .navigate(context);
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // Focusable plus outside-touchable lets a tap outside the popup, or the back key, close
        // it.
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32371, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Reverses the tint set in onLongClick; this runs on every dismissal, whether from
                // copy, share or an outside tap.
                vDivide.setBackgroundColor(context.getResources().getColor(
                        android.R.color.transparent));
            }
        });
        // Older platform versions only dismiss on an outside touch when the popup has a non-null
        // background, so an empty drawable is set.
        pw.setBackgroundDrawable(new BitmapDrawable());

        // 获取需要在其上方显示的控件的位置信息
        int[] location = new int[2];
        vDivide.getLocationOnScreen(location);

        // 在控件上方显示
        int x = location[0] + vDivide.getWidth() / 2;
        int y = location[1] - 60;
        // Keeps the popup from rising too high: a view whose top is at 100 gives 40, which is
        // raised to 150, while a top of 500 gives 440.
        if (y <= 150) {
            y = 150;
        }
        // With NO_GRAVITY, x and y place the popup's top-left corner, so its left edge lines up
        // with the view's horizontal centre.
        pw.showAtLocation(vDivide, Gravity.NO_GRAVITY, x, y);
    }

    public boolean getOnlyHasCopy() {
        return onlyHasCopy;
    }

    public void setOnlyHasCopy(boolean onlyHasCopy) {
        this.onlyHasCopy = onlyHasCopy;
    }

    @Override
    public boolean onLongClick(View v) {
        // The instrumentation enter and exit calls bracket every exit path, including the early
        // patched return.
        NBSActionInstrumentation.onLongClickEventEnter(v, this);
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32367, new Class[]{View.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            boolean result = (Boolean) patchResult.result;
            NBSActionInstrumentation.onLongClickEventExit();
            return result;
        }
        // Views that are not TextViews get no popup and no tint, but still return false.
        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            showPopupWindow(v, textView.getText().toString());
            // The highlight is applied after the popup is shown and cleared by the dismiss
            // listener.
            v.setBackgroundColor(Color.parseColor("#d2e0ee"));
        }
        NBSActionInstrumentation.onLongClickEventExit();
        // Returning false leaves the long press unconsumed, so other long-press handling on the
        // view can still run.
        return false;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}

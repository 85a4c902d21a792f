/*
 * Shows each DialogBundle as one text row and turns a tap on a row into an action. act first
 * records a tracking event when the bundle has both confirm and cancel texts, then handleAction
 * picks the action from the bundle's uri type: open the dialer, follow an outer route, or pass the
 * bundle to the registered HYCallBackInterface. Type 2 rows only do something if
 * setHYCallBacLinsten was called before the tap.
 */
package com.qualerel.android.widget.dialog.list;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerel.android.module.onlinecustom.R;
import com.qualerel.android.widget.dialog.list.model.DialogBundle;
import com.qualerel.android.widget.dialog.list.model.URI;
import com.qualerel.android.widget.dialog.list.model.URLDialogBundle;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.widget.dialog.list.BaseListDialogAdapter;

/**
 * 国内国外 Dial 通用 Adapter
 */
public class CommonDialListDialogAdapter extends BaseListDialogAdapter<DialogBundle> {

    public CommonDialListDialogAdapter(Context context) {
        super(context);
    }

    /**
     * Tracking runs only when both texts are non-empty, because TextUtils.isEmpty treats null and
     * "" alike. It runs before handleAction, and the method always returns true once the tap is
     * handled.
     */
    @Override
    public boolean act(int position, View view) {
        DialogBundle item = getItem(position);
        if (!TextUtils.isEmpty(item.confirmText) && !TextUtils.isEmpty(item.cancelText)) {
            Track.getInstance(getContext()).trackActivity((Activity) getContext(), item.confirmText, item.cancelText);
        }
        handleAction(item);
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only a null convertView is inflated. The cast below needs
        // the layout's root view to be a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.unit_dial_dialog_item, parent, false);
        }

        DialogBundle item = getItem(position);
        ((TextView) convertView).setText(item.content);


        return convertView;
    }

    /**
     * A null item or a null uri returns without doing anything, so such rows only display text.
     * Unknown types fall through to default and are ignored.
     */
    private void handleAction(DialogBundle item) {
        if (item == null) return;
        final URI uri = item.uri;
        if (uri == null) return;

        // 0: 拨打电话, 1: 路由跳转, 2: 回调处理
        switch (uri.type) {
            case 0:
                handleDial(item);
                break;
            case 1:
                handleUrl(item);
                break;
            case 2:
                // With no listener set, a type 2 tap does nothing.
                if (hyCallBackInterface != null) {
                    hyCallBackInterface.callBackHandle(item);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The string form of uri.value is the number handed to ListDialogUtil.dialPhone.
     */
    public void handleDial(DialogBundle item) {
        ListDialogUtil.dialPhone(getContext(), item.uri.value.toString());
    }

    public void handleUrl(DialogBundle item) {
        // A URLDialogBundle passes its own url into the Invoker. Any other bundle builds the
        // Invoker from the context alone and routes by uri.value.
        if (item instanceof URLDialogBundle) {
            URLBridge.createOuterRouter(item.uri.value.toString()).routeFromInvoker(Invoker.create(getContext(), ((URLDialogBundle) item).url));
        } else {
            URLBridge.createOuterRouter(item.uri.value.toString()).routeFromInvoker(Invoker.create(getContext()));
        }
    }

    /**
     * Stays null until the setter runs. Each call replaces the previous listener, so an adapter
     * holds at most one.
     */
    private HYCallBackInterface hyCallBackInterface;

    public void setHYCallBacLinsten(HYCallBackInterface listen) {
        this.hyCallBackInterface = listen;
    }
}

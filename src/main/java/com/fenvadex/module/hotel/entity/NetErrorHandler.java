package com.fenvadex.module.hotel.entity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvadex.module.android.hotel.R;
import com.velralio.hotel.network.framework.netmid.ElongRequest;

/**
 * Fills a page's net error view (its picture, message, network tip and action) from the page's
 * answers and a config; the action runs the page's error action.
 */
public class NetErrorHandler {

    private static final String DEFAULT_MSG = "网络不给力，请稍后再试";
    private static final String DEFAULT_ACTION = "重新加载";
    private static final String DEFAULT_NET_TIP = "请检查您的网络设置";

    /** What a page answers about its net error view. */
    public interface OnNetErrorListener {
        String getErrorActionText();

        void getErrorAction();

        /** Whether a failed request of the page shows the net error view. */
        boolean isErrorShow(ElongRequest elongRequest);

        boolean isErrorImageShow();

        boolean isErrorMsgShow();

        boolean isErrorActionShow();

        String getErrorMsgText();

        boolean isErrorNetOpenTipShow();

        String getNetOpenTipText();
    }

    /** The net error view's texts and parts shown; a text left null takes the page's or the default. */
    public static class NetErrorConfig {
        public String actionText;
        public String msgText;
        public boolean imageShow = true;
        public boolean msgShow = true;
        public boolean actionShow = true;
    }

    private final Activity activity;
    private final View netErrorView;
    private OnNetErrorListener listener;
    private NetErrorConfig config = new NetErrorConfig();

    public NetErrorHandler(Activity activity, View netErrorView) {
        this.activity = activity;
        this.netErrorView = netErrorView;
    }

    public void setNetErrorListener(OnNetErrorListener listener) {
        this.listener = listener;
    }

    public void setConfig(NetErrorConfig config) {
        this.config = config == null ? new NetErrorConfig() : config;
    }

    /** Shows the net error view as the config and the page say. */
    public void build() {
        if (netErrorView == null || !ensureContent()) {
            return;
        }
        boolean fromPage = listener != null;
        show(R.id.hbase10_net_error_image, config.imageShow && (!fromPage || listener.isErrorImageShow()), null);
        show(R.id.hbase10_net_error_msg, config.msgShow && (!fromPage || listener.isErrorMsgShow()),
                pick(config.msgText, fromPage ? listener.getErrorMsgText() : null, DEFAULT_MSG));
        show(R.id.hbase10_net_error_tip, fromPage && listener.isErrorNetOpenTipShow(),
                pick(null, fromPage ? listener.getNetOpenTipText() : null, DEFAULT_NET_TIP));
        TextView action = show(R.id.hbase10_net_error_action, config.actionShow && (!fromPage || listener.isErrorActionShow()),
                pick(config.actionText, fromPage ? listener.getErrorActionText() : null, DEFAULT_ACTION));
        if (action != null) {
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.getErrorAction();
                    }
                }
            });
        }
        netErrorView.setVisibility(View.VISIBLE);
    }

    /** Shows msg as the view's message, with the picture and without the action. */
    public void setEMsg(String msg) {
        if (netErrorView == null || !ensureContent()) {
            return;
        }
        config.msgText = msg;
        show(R.id.hbase10_net_error_image, true, null);
        show(R.id.hbase10_net_error_msg, true, pick(msg, null, DEFAULT_MSG));
        show(R.id.hbase10_net_error_tip, false, null);
        show(R.id.hbase10_net_error_action, false, null);
    }

    /** Back to the default config, the view's parts hidden. */
    public void reset() {
        config = new NetErrorConfig();
        if (netErrorView == null || netErrorView.findViewById(R.id.hbase10_net_error_msg) == null) {
            return;
        }
        show(R.id.hbase10_net_error_image, false, null);
        show(R.id.hbase10_net_error_msg, false, "");
        show(R.id.hbase10_net_error_tip, false, null);
        show(R.id.hbase10_net_error_action, false, null);
    }

    private boolean ensureContent() {
        if (netErrorView.findViewById(R.id.hbase10_net_error_msg) != null) {
            return true;
        }
        if (!(netErrorView instanceof ViewGroup) || activity == null) {
            return false;
        }
        LayoutInflater.from(activity).inflate(R.layout.hbase10_net_error_content, (ViewGroup) netErrorView, true);
        return true;
    }

    private TextView show(int id, boolean visible, String text) {
        View view = netErrorView.findViewById(id);
        if (view == null) {
            return null;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (text != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return view instanceof TextView ? (TextView) view : null;
    }

    private static String pick(String first, String second, String fallback) {
        if (!TextUtils.isEmpty(first)) {
            return first;
        }
        return TextUtils.isEmpty(second) ? fallback : second;
    }
}
